/*
 * encrypt turns the text into bytes and hands them to encryptWithPublicKey with a fixed key
 * string. That method encrypts the bytes chunk by chunk and joins the ciphertexts, and encrypt
 * then Base64-encodes whatever comes back.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuscation.text.text.decode.decode.StringDecoder2;
import obfuscation.text.text.decode.decode.AdCallback;

/**
 * 公钥分段加密工具类，结果以不换行的 Base64 返回
 */
public class RsaEncryptor {

	public static String encrypt(String datas) {
		// Uses the platform default charset, so the bytes depend on the device's setting.
		final byte[] data = datas.getBytes();
		byte[] encryptByte = new byte[0];
		try {
			encryptByte = encryptWithPublicKey(data,
					AdCallback.decode(new byte[] {}, 82));
		} catch (Exception e) {
			// Any failure is logged and leaves encryptByte as the zero-length array, so the caller
			// still gets a Base64 string rather than an exception.
			Logger.log(StringDecoder2.decodeString(new byte[] {}, 41)
					+ e.getMessage());
		}
		return Base64.encodeToString(encryptByte, Base64.NO_WRAP);
	}

	private static byte[] encryptWithPublicKey(final byte[] datas,
			final String publicKey) throws NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException, IOException {
		byte[] encryptedData = null;
		// The key string is Base64-decoded and read as an X.509 public key spec.
		final X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
				Base64.decode(publicKey, Base64.DEFAULT));
		final KeyFactory keyFactory = KeyFactory
				.getInstance(StringDecoder2.decodeString(new byte[] {}, 213));
		final PublicKey rsaPublicKey = keyFactory.generatePublic(publicKeySpec);
		final Cipher cipher = Cipher.getInstance(AdCallback.decode(
				new byte[] {}, 213));
		cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
		final int length = datas.length;
		final int maxLength = 245;
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int offSet = 0;
		// 按 maxLength 分段加密
		for (int i = 0; length - offSet > 0;) {
			byte[] cache;
			// Full chunks take maxLength bytes and the last chunk takes the remainder; each chunk
			// goes through its own doFinal call, and the outputs are appended in order.
			if (length - offSet > maxLength) {
				cache = cipher.doFinal(datas, offSet, maxLength);
			} else {
				cache = cipher.doFinal(datas, offSet, length - offSet);
			}
			bos.write(cache, 0, cache.length);
			i++;
			// Example: 600 bytes give chunks of 245, 245 and 110, with offSet stepping through 0,
			// 245 and 490, then reaching 735, which ends the loop.
			offSet = i * maxLength;
		}
		encryptedData = bos.toByteArray();
		bos.close();
		return encryptedData;
	}

}
