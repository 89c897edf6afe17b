/*
 * Keeps the SDK's on-disk cache under a size limit by deleting old files. trimCache sums the
 * config, SDK cache and unzip directories and compares the total with the limit from the SM
 * settings. When the limit is reached, it asks trimFiles to free the excess. trimFiles walks the
 * directories in that order with deleteFileTree, which deletes only entries older than an expiry
 * window, oldest first, until the byte budget is met, and removes directories left empty.
 * clearCacheAsync runs the same pass on a shared thread pool.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import obfuscation.strings.runtime.decoder.impl.StringDecoder2;
import obfuscation.strings.runtime.decoder.impl.AdCallback;

public class CacheCleaner {

	private static final String TAG = AdCallback.decode(new byte[]{}, 118);
	public static String getTag() {
		return TAG;
	}
	public void clearCacheAsync() {
		ThreadPools.cachedExecutor.execute(new Runnable() {
			@Override
			public void run() {
				trimCache();
			}
		});
	}

	public void trimCache() {
		Logger.log(TAG, AdCallback.decode(new byte[]{}, 24));
		try {
			List<File> cacheDirs = getCacheDirs();
			long totalSize = sumFileSize(cacheDirs);
			long maxCacheSize = getMaxCacheSize();
			// hasEnoughSpace returns true when trimming is needed, so this early return happens
			// when the total is under the limit or the limit is not positive.
			if (!hasEnoughSpace(totalSize, maxCacheSize)) {
				Logger.log(TAG, AdCallback.decode(new byte[]{}, 252), new Object[]{SizeFormatUtil.formatMegabytes(totalSize), SizeFormatUtil.formatMegabytes(maxCacheSize)});
				return;
			}
			// With the default 500 MB limit and 600 MB cached, 100 MB must be freed.
			long bytesNeedToFree = totalSize - maxCacheSize;
			trimFiles(cacheDirs, bytesNeedToFree);
		} catch (Exception e) {
			// An exception stops the pass and is only logged, not passed to the caller.
			Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 199), e);
		}
	}

	public long getMaxCacheSize() {
		int cacheSizeMb = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 45), 500);
		// Long multipliers keep the megabyte-to-byte conversion out of int arithmetic: 500 becomes
		// 524,288,000.
		return cacheSizeMb * 1024L * 1024L;
	}

	/**
	 * 判断总文件大小{@code totalBytes}是否超过最大值{@code maxBytes}
	 */
	public boolean hasEnoughSpace(long totalBytes, long maxBytes) {
		if (maxBytes <= 0) {
			Logger.log(TAG, AdCallback.decode(new byte[]{}, 57), new Object[]{Long.valueOf(maxBytes)});
			return false;
		} else if (totalBytes < maxBytes) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 计算所有目录的文件大小总和
	 */
	public long sumFileSize(List<File> fileList) {
		long size = 0;
		if (fileList != null && !fileList.isEmpty()) {
			for (File file : fileList) {
				size += CacheFiles.getDirSize(file);
			}
		}
		return size;
	}

	public List<File> getCacheDirs() {
		List<File> list = new ArrayList<File>();
		list.add(CacheFiles.getConfigDir());
		list.add(CacheFiles.getSdkCacheDir());
		list.add(CacheFiles.getUnzipDir());
		return list;
	}

	public long getTotalCacheSize() {
		return sumFileSize(getCacheDirs());
	}

	public void trimFiles(List<File> fileList, long bytesNeedToFree) {
		if (fileList == null || fileList.isEmpty() || bytesNeedToFree <= 0) {
			return;
		}
		Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 144) + SizeFormatUtil.formatMegabytes(bytesNeedToFree));
		final long expireTime = getExpireTime();
		final int expireHours = getExpireHours();
		Comparator<File> comparator = getLastModifiedComparator();
		FileFilter fileFilter = new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.lastModified() < expireTime) {
					return true;
				} else {
					Logger.log(getTag(), AdCallback.decode(new byte[]{}, 69) + expireHours + AdCallback.decode(new byte[]{}, 75) + pathname.getAbsolutePath());
					return false;
				}
			}
		};
		long totalBytesFreed = 0;
		for (File dir : fileList) {
			// Stops before the next directory once enough is freed, and each call gets only the
			// remaining budget.
			if (totalBytesFreed >= bytesNeedToFree) {
				break;
			}
			long bytesFreed = deleteFileTree(dir, bytesNeedToFree - totalBytesFreed, fileFilter, comparator);
			totalBytesFreed += bytesFreed;
		}
		Logger.log(TAG, AdCallback.decode(new byte[]{}, 160), new Object[]{SizeFormatUtil.formatMegabytes(totalBytesFreed)});
	}

	public long getExpireTime() {
		// With the default of 72 hours, the cutoff is 259,200,000 ms before now.
		return System.currentTimeMillis() - (getExpireHours() * 60 * 60 * 1000);
	}

	public int getExpireHours() {
		return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 35), 72);
	}

	public Comparator<File> getLastModifiedComparator() {
		return new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				long d1 = f1.lastModified();
				long d2 = f2.lastModified();
				// Compares by sign instead of subtracting, since casting a long difference to int
				// could flip the order. Sorting ascending puts the oldest entries first.
				if (d1 < d2) {
					return -1;
				} else if (d1 == d2) {
					return 0;
				} else {
					return 1;
				}
			}
		};
	}

	/**
	 * 删除目录下通过过滤的文件，直到删除的字节数达到{@code bytesNeedToFree}，并删除空目录
	 * @return 共删除掉的文件字节数
	 */
	public long deleteFileTree(File file,
			long bytesNeedToFree,
			FileFilter fileFilter,
			Comparator<File> comparator) {
		long bytesFreed = 0;
		// Deleting a directory adds nothing to the count; only file lengths do.
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				if (file.listFiles().length == 0) {
					Logger.log(TAG, AdCallback.decode(new byte[]{}, 233) + file.getAbsolutePath());
					file.delete();
				} else {
					// The filter also applies to subdirectories, so a directory modified within
					// the window is skipped whole.
					File[] files = file.listFiles(fileFilter);
					if (files == null) {
						return bytesFreed;
					}
					Arrays.sort(files, comparator);
					for (File subFile : files) {
						if (bytesFreed < bytesNeedToFree) {
							bytesFreed += deleteFileTree(subFile, bytesNeedToFree - bytesFreed, fileFilter, comparator);
						}
					}
					// Rechecked after the deletions, so a directory emptied here is removed too.
					if (file.listFiles().length == 0) {
						Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 197) + file.getAbsolutePath());
						file.delete();
					}
				}
			} else if (file.isFile()) {
				try {
					// The length is read before deleting and is counted only when delete reports
					// success.
					final long size = file.length();
					if (file.delete()) {
						bytesFreed += size;
						Logger.log(TAG, AdCallback.decode(new byte[]{}, 39) + file.getAbsolutePath());
					}
				} catch (Exception e) {
					Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 47) + file.getAbsolutePath(), e);
				}
			}
		}
		return bytesFreed;
	}
}
