/*
 * Holds a parsed playlist as a list of OneTsFile segments plus its original text. getMediaSegments
 * turns the segment durations into a timeline by accumulating start positions. The static helpers
 * treat a holder as valid only when it is non-null and has segments, and then search those
 * segments by URL.
 */
package com.fm.core;

import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class M3u8Holder implements Serializable {
	
	private static final String TAG = M3u8Holder.class.getName();

	private List<OneTsFile> tsFiles;
	
	public String originalContent;
	
	public M3u8Holder(List<OneTsFile> tsFiles, String originalContent) {
		
		this.tsFiles = tsFiles;
		this.originalContent = originalContent;
	}
	public List<OneTsFile> getTsFiles() {
		return tsFiles;
	}
	public void setTsFiles(List<OneTsFile> tsFiles) {
		this.tsFiles = tsFiles;
	}

	public String getOriginalContent() {
		return originalContent;
	}
	public void setOriginalContent(String originalContent) {
		this.originalContent = originalContent;
	}	
	/**
	 * Each segment starts where the previous one ended; durations 4000, 4000 and 2500 give starts
	 * 0, 4000 and 8000. A null or empty list yields an empty list, not null.
	 */
	public List<MediaSegment> getMediaSegments() {

		List<MediaSegment> mediaSegments = new ArrayList<MediaSegment>();
		if (!CollectionUtilsFm.isEmpty(this.tsFiles)) {
			long startPosition = 0;
			for (int i = 0; i < tsFiles.size(); i++) {
				OneTsFile oneTsFile = tsFiles.get(i);
				long segmentDuration = oneTsFile.getUrlDuration();
				MediaSegment mediaSegment = new MediaSegment(oneTsFile.getUrl(),
						startPosition, segmentDuration);
				mediaSegments.add(mediaSegment);
				startPosition += segmentDuration;
			}
		}
		return mediaSegments;
	}

	/**
	 * Only a non-null holder with a non-empty segment list counts as valid; originalContent is not
	 * checked.
	 */
	public static boolean isValid(M3u8Holder m3U8Holder) {

		boolean result = false;
		boolean isTsFilesExists = m3U8Holder != null
				&& !CollectionUtilsFm.isEmpty(m3U8Holder.getTsFiles());
		if (isTsFilesExists) {
			result = true;
		}
		return result;
	}

	/**
	 *
	 * @param m3U8Holder can be null
	 * @param url can be null
	 * @return can be null
	 */
	public static OneTsFile getOneTsFileByUrl(M3u8Holder m3U8Holder,
			String url) {

		OneTsFile result = null;

		if (isValid(m3U8Holder)) {
			// A null or empty url returns null without scanning.
			if (!StringUtils.isEmpty(url)) {
				List<OneTsFile> tsFiles = m3U8Holder.getTsFiles();
				for (OneTsFile oneTsFile : tsFiles) {
					// The first segment whose URL matches wins, so any later duplicates are never
					// returned.
					if (ObjectUtils.nullSafeEquals(oneTsFile.getUrl(), url)) {
						result = oneTsFile;
						break;
					}
				}
			}
		}

		return result;
	}
}
