/*
 * Locates the APK signing block that sits just before a ZIP file's central directory and verifies
 * every signer inside the block with ID 1896449818. findSigningBlock must run first: it reads the
 * end-of-central-directory record, checks the signing block's header and footer sizes, and builds
 * the instance whose buffers and offsets verifyV2Signatures then reads. Each signer's signature is
 * checked over its signed data, its content digest is stored in a shared map keyed by digest
 * algorithm, and its certificates are parsed. The results come back as a VerifiedSignatures
 * holding one certificate row per signer and, when present, the 32-byte digest for algorithm 3.
 */
package com.vivo.mobilead.antifraud.apksignature;

import android.util.Pair;

import com.vivo.mobilead.antifraud.util.ReflectionHelper;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfstrings.core.codec.runtime.decoders.StringDecoder2;
import obfstrings.core.codec.runtime.decoders.AdCallback;

/**
 * Holds the located block and offsets between findSigningBlock and verifyV2Signatures;
 * findSigningBlock passes the central directory offset into centralDirectorySize and the
 * end-record offset into centralDirectoryOffset, so the field names do not match what they hold.
 */
public class ApkSignatureV2Verifier {

    private static final int SKIPPED_BLOCK_ID = -1091571699;

    private static final int V2_SIGNATURE_BLOCK_ID = 1896449818;

    private ByteBuffer v2BlockBuffer;

    public long signingBlockOffset;

    public long centralDirectorySize;

    private long centralDirectoryOffset;

    private ByteBuffer centralDirectoryBuffer;

    public ApkSignatureV2Verifier() {
    }

    public ApkSignatureV2Verifier(ByteBuffer v2BlockBuffer, long signingBlockOffset, long centralDirectorySize, long centralDirectoryOffset, ByteBuffer centralDirectoryBuffer) {
        this.v2BlockBuffer = v2BlockBuffer;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirectorySize = centralDirectorySize;
        this.centralDirectoryOffset = centralDirectoryOffset;
        this.centralDirectoryBuffer = centralDirectoryBuffer;
    }

    /**
     * Walks the signer sequence, then checks the algorithm-3 digest record against the file
     * length. Worked example: file length 10000, central directory at 9000 and signing block at
     * 8000 give an expected value of 10000 - (9000 - 8000) = 9000, which is the file length minus
     * the signing block.
     */
    public static ApkSignatureV2Verifier.VerifiedSignatures verifyV2Signatures(RandomAccessFile randomAccessFile, ApkSignatureV2Verifier apkSignatureV2Verifier)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException, InvalidKeySpecException {
        // Maps a content digest algorithm id to its digest bytes; when several signers report the
        // same algorithm, the last signer's bytes win.
        Map bytes = new HashMap();
        List signerCertificates = new ArrayList();
        CertificateFactory certificateFactory = CertificateFactory.getInstance(AdCallback.decode(new byte[]{}, 215));
        // The v2 block starts with a length-prefixed sequence of signers, and each signer is
        // length-prefixed again inside it; an empty sequence gives an empty result and a null
        // digest.
        ByteBuffer signatureBlockReaderSlice = SignatureBlockReader.getLengthPrefixedSlice(apkSignatureV2Verifier.v2BlockBuffer);
        while (signatureBlockReaderSlice.hasRemaining()) {
            signerCertificates.add(verifySigner(SignatureBlockReader.getLengthPrefixedSlice(signatureBlockReaderSlice), bytes, certificateFactory));

        }
        byte[] digest = null;
        // Only algorithm 3 is checked and returned; digests for algorithms 1 and 2 stay in the map
        // unused.
        if (bytes.containsKey(3)) {
            byte[] digestRecord = (byte[]) bytes.get(3);
            long length = randomAccessFile.length();
            // The record must be exactly 32 digest bytes followed by an 8-byte little-endian
            // length, which is read from position 32.
            if (digestRecord.length != 40) {
                throw new SecurityException(StringDecoder2.decode(new byte[]{}, 33) + digestRecord.length);
            }
            ByteBuffer order = ByteBuffer.wrap(digestRecord).order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer) order).position(32);
            if (order.getLong() != length - (apkSignatureV2Verifier.centralDirectorySize - apkSignatureV2Verifier.signingBlockOffset)) {
                throw new SecurityException(AdCallback.decode(new byte[]{}, 174));
            }
            digest = Arrays.copyOfRange(digestRecord, 0, 32);
        }

        return new ApkSignatureV2Verifier.VerifiedSignatures((X509Certificate[][]) signerCertificates.toArray(new X509Certificate[signerCertificates.size()][]), digest);
    }

    /**
     * Throws IOException for ZIP64 archives, inconsistent central directory bounds, a missing or
     * mismatched signing block footer, or sizes out of range.
     */
    public static ApkSignatureV2Verifier findSigningBlock(RandomAccessFile randomAccessFile) throws IOException {
        // The pair holds the end-record bytes and that record's file offset.
        Pair eocd = ZipEndRecord.findEndOfCentralDir(randomAccessFile);
        if (eocd == null) {
            throw new IOException(AdCallback.decode(new byte[]{}, 177));
        }
        ByteBuffer eocdBuffer = (ByteBuffer) eocd.first;
        long eocdOffset = ((Long) eocd.second).longValue();
        // A ZIP64 locator is 20 bytes and sits directly before the end record, so its signature is
        // read there if the file is long enough.
        long zip64LocatorOffset = eocdOffset - 20;
        boolean hasZip64Locator = false;
        if (zip64LocatorOffset >= 0) {
            randomAccessFile.seek(zip64LocatorOffset);
            // ZIP64 end of central directory locator signature
            hasZip64Locator = randomAccessFile.readInt() == 1347094023;
        }
        if (hasZip64Locator) {
            throw new IOException(StringDecoder2.decode(new byte[]{}, 50));
        }
        long readCentralDirOffset = ZipEndRecord.readCentralDirOffset(eocdBuffer);
        // The central directory must end exactly where the end record starts, and it must start at
        // offset 32 or later so that the 24-byte footer and the 8-byte leading size can fit before
        // it.
        if (readCentralDirOffset > eocdOffset) {
            throw new IOException(StringDecoder2.decode(new byte[]{}, 216) + readCentralDirOffset + AdCallback.decode(new byte[]{}, 227) + eocdOffset);
        } else if (ZipEndRecord.readCentralDirSize(eocdBuffer) + readCentralDirOffset != eocdOffset) {
            throw new IOException(AdCallback.decode(new byte[]{}, 210));
        } else if (readCentralDirOffset < 32) {
            throw new IOException(StringDecoder2.decode(new byte[]{}, 42) + readCentralDirOffset);
        } else {
            // The footer is an 8-byte block size followed by two 8-byte magic values, all
            // little-endian, ending right at the central directory.
            ByteBuffer footerBuffer = ByteBuffer.allocate(24);
            ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
            footerBuffer.order(byteOrder);
            randomAccessFile.seek(readCentralDirOffset - footerBuffer.capacity());
            randomAccessFile.readFully(footerBuffer.array(), footerBuffer.arrayOffset(), footerBuffer.capacity());
            // Signing block magic in the footer that precedes the central directory
            if (footerBuffer.getLong(8) == 2334950737559900225L && footerBuffer.getLong(16) == 3617552046287187010L) {
                long blockSizeInFooter = footerBuffer.getLong(0);
                // The size must at least cover the footer and be no more than 2147483639, so
                // adding the 8-byte leading size field still fits in an int.
                if (blockSizeInFooter < footerBuffer.capacity() || blockSizeInFooter > 2147483639) {
                    throw new IOException(StringDecoder2.decode(new byte[]{}, 249) + blockSizeInFooter);
                }
                // The size in the footer excludes the leading 8-byte size field itself, so a
                // footer size of 4088 gives a 4096-byte block starting 4096 bytes before the
                // central directory.
                int blockTotalSize = (int) (8 + blockSizeInFooter);
                long blockOffset = readCentralDirOffset - blockTotalSize;
                if (blockOffset < 0) {
                    throw new IOException(StringDecoder2.decode(new byte[]{}, 209) + blockOffset);
                }
                ByteBuffer signingBlock = ByteBuffer.allocate(blockTotalSize);
                signingBlock.order(byteOrder);
                randomAccessFile.seek(blockOffset);
                randomAccessFile.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
                // The leading size copy must equal the footer copy, otherwise the block is
                // rejected.
                long blockSizeInHeader = signingBlock.getLong(0);
                if (blockSizeInHeader != blockSizeInFooter) {
                    throw new IOException(StringDecoder2.decode(new byte[]{}, 27) + blockSizeInHeader + AdCallback.decode(new byte[]{}, 233) + blockSizeInFooter);
                }
                Pair signingBlockAndOffset = Pair.create(signingBlock, blockOffset);
                ByteBuffer signingBlockBuffer = (ByteBuffer) signingBlockAndOffset.first;
                long signingBlockStart = ((Long) signingBlockAndOffset.second).longValue();
                // The returned v2 block, the block start and the two offsets are what
                // verifyV2Signatures later needs.
                ByteBuffer v2Block = SignatureBlockReader.findBlockById(signingBlockBuffer, V2_SIGNATURE_BLOCK_ID);
                return new ApkSignatureV2Verifier(v2Block, signingBlockStart, readCentralDirOffset, eocdOffset, eocdBuffer);
            } else {
                throw new IOException(AdCallback.decode(new byte[]{}, 220));
            }
        }
    }

    /**
     * Each call takes the next length-prefixed entry from byteBuffer, so the loop ends once the
     * attributes sequence is consumed; it reads one more int after an entry whose id is
     * SKIPPED_BLOCK_ID, and it keeps no result.
     */
    private static void skipSkippedBlocks(ByteBuffer byteBuffer) throws IOException {
        while (byteBuffer.hasRemaining()) {
            ByteBuffer signatureBlockReaderSlice = SignatureBlockReader.getLengthPrefixedSlice(byteBuffer);
            if (signatureBlockReaderSlice.getInt() == SKIPPED_BLOCK_ID) {
                signatureBlockReaderSlice.getInt();
            }
        }
    }

    /**
     * A signer is signed data, signatures and the public key, each length-prefixed, in that order.
     * Only the first signature record is used, and the digest is stored into contentDigests as a
     * side effect before the certificates are checked.
     */
    private static X509Certificate[] verifySigner(ByteBuffer signerBlock, Map<Integer, byte[]> contentDigests, CertificateFactory x509) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException, InvalidKeySpecException {
        ByteBuffer signedData = SignatureBlockReader.getLengthPrefixedSlice(signerBlock);
        ByteBuffer signatures = SignatureBlockReader.getLengthPrefixedSlice(signerBlock);
        byte[] publicKeyBytes = SignatureBlockReader.getLengthPrefixedBytes(signerBlock);
        ByteBuffer signatureRecord = SignatureBlockReader.getLengthPrefixedSlice(signatures);
        int signatureAlgorithmId = signatureRecord.getInt();
        byte[] signatureBytes = SignatureBlockReader.getLengthPrefixedBytes(signatureRecord);
        // Key algorithm for the signature algorithm id
        String keyAlgorithm;
        // Signature ids fall into three key algorithm groups, {513, 514, 1059}, {769, 1061} and
        // {1057, 257 to 260}; any other id is rejected here, before getSignatureAlgorithm is
        // reached.
        if (signatureAlgorithmId == 513 || signatureAlgorithmId == 514 || signatureAlgorithmId == 1059) {
            keyAlgorithm = StringDecoder2.decode(new byte[]{}, 19);
        } else if (signatureAlgorithmId == 769 || signatureAlgorithmId == 1061) {
            keyAlgorithm = AdCallback.decode(new byte[]{}, 56);
        } else if (signatureAlgorithmId == 1057 || signatureAlgorithmId == 257 || signatureAlgorithmId == 258 || signatureAlgorithmId == 259 || signatureAlgorithmId == 260) {
            keyAlgorithm = StringDecoder2.decode(new byte[]{}, 232);
        } else {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 216) + Long.toHexString(signatureAlgorithmId));
        }
        Pair signatureAlgorithm = getSignatureAlgorithm(signatureAlgorithmId);
        String jcaSignatureAlgorithm = (String) signatureAlgorithm.first;
        AlgorithmParameterSpec algorithmParameterSpec = (AlgorithmParameterSpec) signatureAlgorithm.second;

        PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Signature verifier = Signature.getInstance(jcaSignatureAlgorithm);
        verifier.initVerify(publicKey);
        if (algorithmParameterSpec != null) {
            verifier.setParameter(algorithmParameterSpec);
        }
        // update reads signedData to its limit, which is why the buffer is cleared below before
        // its fields are parsed.
        verifier.update(signedData);
        // The signer is rejected when its signature does not verify.
        if (!verifier.verify(signatureBytes)) {
            throw new SecurityException(jcaSignatureAlgorithm + " signature did not verify");
        }
        ((Buffer) signedData).clear();
        ByteBuffer digests = SignatureBlockReader.getLengthPrefixedSlice(signedData);
        ArrayList digestAlgorithms = new ArrayList();
        // Only the first digest record is read. Its own algorithm id is collected into
        // digestAlgorithms, but the map key is derived from the signature id instead.
        ByteBuffer digestRecord = SignatureBlockReader.getLengthPrefixedSlice(digests);
        digestAlgorithms.add(Integer.valueOf(digestRecord.getInt()));
        byte[] digestBytes = SignatureBlockReader.getLengthPrefixedBytes(digestRecord);
        // Content digest algorithm for the signature algorithm id
        int digestAlgorithm;
        // Maps the signature id to a content digest id; for example 1057 gives 3, the only id that
        // verifyV2Signatures checks.
        if (signatureAlgorithmId == 513 || signatureAlgorithmId == 769 || signatureAlgorithmId == 257 || signatureAlgorithmId == 259) {
            digestAlgorithm = 1;
        } else if (signatureAlgorithmId == 514 || signatureAlgorithmId == 258 || signatureAlgorithmId == 260) {
            digestAlgorithm = 2;
        } else if (signatureAlgorithmId == 1057 || signatureAlgorithmId == 1059 || signatureAlgorithmId == 1061) {
            digestAlgorithm = 3;
        } else {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 1) + Long.toHexString(signatureAlgorithmId));
        }
        contentDigests.put(Integer.valueOf(digestAlgorithm), digestBytes);
        ByteBuffer certificates = SignatureBlockReader.getLengthPrefixedSlice(signedData);
        ArrayList signerCertificates = new ArrayList();
        while (certificates.hasRemaining()) {
            byte[] encodedCertificate = SignatureBlockReader.getLengthPrefixedBytes(certificates);
            // Each certificate is parsed from its encoded bytes and stored together with those
            // bytes.
            signerCertificates.add(new SignerCertificate((X509Certificate) x509.generateCertificate(new ByteArrayInputStream(encodedCertificate)), encodedCertificate));
        }
        // The signer's first certificate must hold the public key that verified the signed data.
        if (signerCertificates.isEmpty() || !Arrays.equals(((X509Certificate) signerCertificates.get(0)).getPublicKey().getEncoded(), publicKeyBytes)) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }
        // The remaining length-prefixed field of the signed data is the attributes sequence, which
        // is walked after the certificates.
        skipSkippedBlocks(SignatureBlockReader.getLengthPrefixedSlice(signedData));
        return (X509Certificate[]) signerCertificates.toArray(new X509Certificate[0]);
    }

    /**
     * Returns the JCA algorithm name and, only for ids 257 and 258, a PSS parameter spec; the
     * other ids return a null spec, and any unknown id throws IllegalArgumentException.
     */
    private static Pair<String, ? extends AlgorithmParameterSpec> getSignatureAlgorithm(int signatureAlgorithmId) {
        String jcaSignatureAlgorithm;
        AlgorithmParameterSpec algorithmParameterSpec = null;
        if (signatureAlgorithmId == 513) {
            jcaSignatureAlgorithm = StringDecoder2.decode(new byte[]{}, 50);
        } else if (signatureAlgorithmId == 514) {
            jcaSignatureAlgorithm = AdCallback.decode(new byte[]{}, 174);
        } else if (signatureAlgorithmId == 769) {
            jcaSignatureAlgorithm = AdCallback.decode(new byte[]{}, 99);
        } else if (signatureAlgorithmId == 1057) {
            jcaSignatureAlgorithm = StringDecoder2.decode(new byte[]{}, 1);
        } else if (signatureAlgorithmId == 1059) {
            // Ids 1059, 1061 and 259 reuse the same name strings as 513, 769 and 1057.
            jcaSignatureAlgorithm = StringDecoder2.decode(new byte[]{}, 50);
        } else if (signatureAlgorithmId == 1061) {
            jcaSignatureAlgorithm = AdCallback.decode(new byte[]{}, 99);

        } else {
            switch (signatureAlgorithmId) {
                case 257:
                    // PSS for 257 uses MGF1 with SHA-256, a 32-byte salt and trailer field 1; 258
                    // below uses SHA-512 with a 64-byte salt.
                    algorithmParameterSpec = new PSSParameterSpec(StringDecoder2.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 43), MGF1ParameterSpec.SHA256, 32, 1);
                    jcaSignatureAlgorithm = StringDecoder2.decode(new byte[]{}, 34);
                    break;
                case 258:
                    algorithmParameterSpec = new PSSParameterSpec(AdCallback.decode(new byte[]{}, 141), AdCallback.decode(new byte[]{}, 49), MGF1ParameterSpec.SHA512, 64, 1);
                    jcaSignatureAlgorithm = StringDecoder2.decode(new byte[]{}, 34);
                    break;
                case 259:
                    jcaSignatureAlgorithm = StringDecoder2.decode(new byte[]{}, 1);
                    break;
                case 260:
                    jcaSignatureAlgorithm = AdCallback.decode(new byte[]{}, 2);
                    break;
                default:
                    throw new IllegalArgumentException(AdCallback.decode(new byte[]{}, 18) + Long.toHexString(signatureAlgorithmId));
            }
        }
        return Pair.create(jcaSignatureAlgorithm, algorithmParameterSpec);
    }

    /**
     * One row of signerCertificates per signer, in block order; digest is the 32-byte algorithm-3
     * digest, or null when no signer reported one.
     */
    public static class VerifiedSignatures {
        public X509Certificate[][] signerCertificates;
        private byte[] digest;

        public VerifiedSignatures() {
        }

        public VerifiedSignatures(X509Certificate[][] signerCertificates, byte[] digest) {
            this.signerCertificates = signerCertificates;
            this.digest = digest;
        }

        // Collects the static fields of a reflected class whose names appear in a decoded name list.
        public static HashMap<String, String> collectBuildInfo(boolean isInt) {
            // Any exception ends the scan and returns whatever entries were gathered so far,
            // including an empty map.
            HashMap<String, String> hashMap = new HashMap<>();
            try {
                String className = StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 245));
                Field[] declaredFields = ReflectionHelper.getDeclaredFields(className);
                String mType;
                if (isInt) {
                    try {
                        // Failures reading this single static field are ignored, so the field scan
                        // below still runs.
                        Object value = ReflectionHelper.getStaticFieldValue(className, StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 244)));
                        if (value != null) {
                            hashMap.put(StringUtils.decodeHex(AdCallback.decode(new byte[]{}, 84)), value.toString());
                        }
                    } catch (Throwable e) {
                    }
                    mType = AdCallback.decode(new byte[]{}, 165);
                } else {
                    mType = AdCallback.decode(new byte[]{}, 159);
                }
                // Matching uses String.contains on this name list, so a lowercased field name also
                // matches when it appears only as part of a longer name in the list.
                String fieldNames = StringUtils.decodeHex(mType);
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    String name = field.getName().toLowerCase();
                    if (fieldNames.contains(name)) {
                        // field.get(null) reads static fields only; an instance field or a null
                        // value throws here, and the outer catch then ends the loop.
                        hashMap.put(name, field.get(null).toString());
                    }
                }
            } catch (Exception e) {
            }

            return hashMap;
        }
    }
}
