/*
 * Lazily created singleton that lists files in one directory by extension. getPictureFileList and
 * getVideoFileList return bare names matching .jpeg or .mp4, case-insensitively, while getFileList
 * returns full paths ending in .jpg or .jpeg. Every lister returns null rather than an empty list
 * when the directory is null, unreadable, not a directory or has no entries.
 */
package com.velvimex.mutimedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiMediaManaCtrl {
	private static MultiMediaManaCtrl mCtrl = null;
	
	public static MultiMediaManaCtrl getInstance()
	{
		// The first call creates the instance and later calls return the same one.
		if (mCtrl == null)
		{
			mCtrl = new MultiMediaManaCtrl();
		}
		return mCtrl;
	}
	
	private MultiMediaManaCtrl()
	{
		
	}
	
	public List<String> getPictureFileList(String pictureDir)
	{
        String pictureSuffix = ".jpeg";
		return getFileListFromDirectory(pictureDir, pictureSuffix);
	}

    public List<String> getVideoFileList(String videoDir)
    {
        String videoSuffix = ".mp4";
        return getFileListFromDirectory(videoDir, videoSuffix);
    }
	
	/**
	 * 获取当前目录下的文件列表
	 * @param fileDir
	 * @return
	 */
	public ArrayList<String> getFileList(String fileDir)
	{
		return getFileListFromDirectory(fileDir);
	}
	
	
	/**
	 * 判断当前目录下的文件，只添加以suffix结尾的文件
	 * @param directory
	 * @param suffix
	 * @return
	 */
	private ArrayList<String> getFileListFromDirectory(String directory, String suffix)
	{
		ArrayList<String> fileList = null;
		if (directory == null || suffix == null)
		{
			return fileList;
		}
		
		File dirFile = new File(directory);
		File[] files = dirFile.listFiles();
		if (files == null)
		{
			return fileList;
		}
		
		int fileSize = files.length;
		if (fileSize <= 0)
		{
			return fileList;
		}
		
		fileList = new ArrayList<String>();
		String fileName = null;
	    int suffixLen = suffix.length();
	    int fileNameLen = 0;
		for (int i = 0; i < fileSize; i++)
		{
			fileName = files[i].getName();
			suffixLen = suffix.length();
            
            fileNameLen = fileName.length();
            // A name no longer than the suffix cannot carry a stem, e.g. ".mp4" alone (4 chars) is
            // skipped, which also keeps substring in range.
            if (fileNameLen <= suffixLen)
            {
                continue;
            }
            
			// Compares the tail case-insensitively: "clip.MP4" has length 8, substring(4) gives
			// ".MP4", which matches ".mp4".
			if (fileName.substring(fileNameLen - suffixLen).equalsIgnoreCase(suffix))
			{	
				fileList.add(fileName);
			}			
		}

		return fileList;
	}
	
	private ArrayList<String> getFileListFromDirectory(String directory)
	{
		ArrayList<String> fileList = null;
		if (directory == null)
		{
			return fileList;
		}
		
		File dirFile = new File(directory);
		File[] files = dirFile.listFiles();
		if (files == null)
		{
			return fileList;
		}
		
		int fileSize = files.length;
		if (fileSize <= 0)
		{
			return fileList;
		}
		
		fileList = new ArrayList<String>();
		String filePath = null;
		
		for (int i = 0; i < fileSize; i++)
		{
			filePath = files[i].getPath();
			// Checks the last four characters for .jpg, then the last five for .jpeg; "/d/a.JPEG"
			// fails the first test ("JPEG") and passes the second.
			if (filePath.substring(filePath.length() - 4).equalsIgnoreCase(".jpg"))
			{
				fileList.add(filePath);
			}else if (filePath.substring(filePath.length() - 5).equalsIgnoreCase(".jpeg")) {
				fileList.add(filePath);
			}			
		}
		
		return fileList;
	}
}
