package com.synono.pack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** 
 * 压缩工具类 文件
 *
 */
public final class ZipUtils {
	/**
	 * 缓冲效果 1024
	 */
	public static final int bufferSize = 1024;

	 public ZipUtils(){
		 throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	 }

	/**
	 * 将一组文件,压缩到指定文件
	 * @param srcFiles 源文件列表
	 * @param zipFilePath 压缩后文件路径
	 * @param comment 压缩备注信息
	 * @throws IOException IO异常
	 * @return boolean 是否成功
	 */
	 public static boolean zipFiles(Collection<File> srcFiles,String zipFilePath, String comment) throws IOException {
		 return zipFiles(srcFiles,FileUtils.toFile(zipFilePath),comment);
	 }
	 /**
		 * 将一组文件,压缩到指定文件
		 * @param srcFiles 源文件列表
		 * @param zipFilePath 压缩后文件路径
		 * @throws IOException IO异常
		 * @return boolean 是否成功
		 */
	 public static boolean zipFiles(Collection<File> srcFiles,String zipFilePath) throws IOException {
		 return zipFiles(srcFiles,zipFilePath,null);
	 }
	 
	 /**
	 * 列出文件的入口名称列表 (压缩文件目录)
	 * @param zipFilePath 压缩文件路径
	 * @return List<String> 入口名称列表
	 * @throws IOException IO异常
	 */
	 public static List<String> listEntryNames(String zipFilePath) throws IOException {
		 return listEntryNames(FileUtils.toFile(zipFilePath));
	 }

	public static boolean isBlank(String str) {
		if (str == null)
			return true;
		final int length = str.length();
		for (int i = 0;i < length;i++) {
			if (Character.isWhitespace(str.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 将一组文件,压缩到指定文件
	 * @param srcFiles 源文件列表
	 * @param zipFile 压缩文件
	 * @param comment 压缩备注信息
	 * @throws IOException IO异常
	 * @return boolean 是否成功
	 */
	public static boolean zipFiles(Collection<File> srcFiles,File zipFile, String comment) throws IOException {
		if (srcFiles == null || zipFile == null)
			return false;
		ZipOutputStream zos = null;
		try{
			zos=new ZipOutputStream(new FileOutputStream(zipFile));
			for (File srcFile : srcFiles) {
				if(!addToZip(srcFile, "", zos,comment)){//run one file,end
					return false;
				}
			}
			return true;
		}finally{
			if(zos!=null){
				zos.finish();
				IoUtils.closeQuietly(zos);
			}
		}
	}
	  /**
	 * 将一组文件,压缩到指定文件
	 * @param srcFiles 源文件列表
	 * @param dest 压缩后文件
	 * @throws IOException IO异常
	 * @return boolean 是否成功
	 */
  public static boolean zipFiles(Collection<File> srcFiles,File dest) throws IOException {
	  return zipFiles(srcFiles,dest,null);
  }
  
	/**
	 * 列出文件的入口名称列表 (压缩文件目录)
	 * @param zipFile 压缩文件
	 * @return List<String> 入口名称列表
	 * @throws IOException IO异常
	 */
	 public static List<String> listEntryNames(File zipFile) throws IOException {
		 if(zipFile == null) return null;
		 List<String> names = new ArrayList<>();
		 Enumeration<?> entries = getEntries(zipFile);
		 while(entries.hasMoreElements()) {
			 names.add(((ZipEntry) entries.nextElement()).getName());
		 }
		 return names;
	 }
	
	/**
	 * 将文件,压缩到指定文件
	 * @param srcFilePath 源文件路径
	 * @param zipFilePath 压缩后文件路径
	 * @return boolean 是否成功
	 * @throws IOException
	 */
	public static boolean zipFile(String srcFilePath, String zipFilePath) throws IOException {
		return zipFile(srcFilePath, zipFilePath, null);
	}
	/**
	 * 将文件,压缩到指定文件
	 * @param srcFilePath 源文件路径
	 * @param zipFilePath 压缩后文件路径
	 * @param comment 压缩备注信息
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	public static boolean zipFile(String srcFilePath, String zipFilePath,String comment) throws IOException {
		return zipFile(FileUtils.toFile(srcFilePath),FileUtils.toFile(zipFilePath),comment);
	}
	/**
	 *将文件,压缩到指定文件
	 * @param srcFile 源文件
	 * @param zipFile 压缩文件
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	public static boolean zipFile(File srcFile, File zipFile) throws IOException {
		return zipFile(srcFile, zipFile,null);
	}
	/**
	 * 将文件,压缩到指定文件
	 * @param srcFile 源文件
	 * @param zipFile 压缩文件
	 * @param comment 压缩备注信息
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	public static boolean zipFile(File srcFile, File zipFile,String comment) throws IOException {
		if(srcFile == null || zipFile == null) return false;
		ZipOutputStream zos = null;
		try {
			zos= new ZipOutputStream(new FileOutputStream(zipFile));
			return addToZip(srcFile, "", zos,comment);
		}finally{
			if(zos!=null) IoUtils.closeQuietly(zos);
		}
	}
	
	 /**
	 * 列出文件的入口列表 (压缩文件目录)
	 * @param zipFilePath 压缩文件路径
	 * @return Enumeration<?> 入口列表
	 * @throws IOException  IO异常
	 */
	 public static Enumeration<?> getEntries(String zipFilePath) throws IOException {
		 return getEntries(FileUtils.toFile(zipFilePath));
	 }
	/**
	 * 列出文件的入口列表 (压缩文件目录)
	 * @param zipFile 压缩文件
	 * @return Enumeration<?> 入口列表
	 * @throws IOException  IO异常
	 */
	 public static Enumeration<?> getEntries(File zipFile) throws IOException {
		 if(zipFile == null) return null;
		 ZipFile zip = new ZipFile(zipFile);
		 return zip.entries();
	 }
	/**
	 *添加 压缩到压缩流中
	 * @param file 源文件
	 * @param parentPath 压缩包内的父路径
	 * @param zos 压缩输出流
	 * @param comment 压缩备注信息
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	 public static boolean addToZip(File file, String parentPath, ZipOutputStream zos,String comment) throws IOException {
		 String entryName = parentPath + (isBlank(parentPath) ? "" : File.separator) + file.getName();
		 if (file.isDirectory()) {
			 File[] files = file.listFiles();
			 if (files != null && files.length > 0) {
				 for (File f : files) {
					 if(!addToZip(f, entryName, zos,comment))
						 return false;
				 }
			 } else {
				 ZipEntry entry = new ZipEntry(entryName + "/");
				 if(!StringUtils.isEmpty(comment))
					 entry.setComment(comment); 
				 zos.putNextEntry(entry);
				 zos.closeEntry();
			 }
		 } else {
			 BufferedInputStream bis = null;
			 try {
				 bis = new BufferedInputStream(new FileInputStream(file));
				 ZipEntry entry = new ZipEntry(entryName);
				 if(!StringUtils.isEmpty(comment))
					 entry.setComment(comment); 
				 zos.putNextEntry(entry);
				 byte[] buffer = new byte[bufferSize];
				 int length = 0;
				 while ((length = bis.read(buffer, 0, bufferSize)) != -1) {
					 zos.write(buffer, 0, length);
				 }
				 zos.closeEntry();
			 } finally {
				 IoUtils.closeQuietly(bis);
			 }
		 }
		 return true;
	 }
	 /**
	 * 将一组压缩文件逐个解压到指定文件夹
	 * @param srcFiles 压缩文件列表
	 * @param targetDirPath 解压后的路径
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	 public static boolean unzipFiles(Collection<File> srcFiles, String targetDirPath) throws IOException {
		 return unzipFiles(srcFiles, FileUtils.toFile(targetDirPath));
	 }
	 /**
	 * 将一组压缩文件逐个解压到指定文件夹
	 * @param srcFiles 压缩文件列表
	 * @param targetDir 解压后的文件夹
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	 public static boolean unzipFiles(Collection<File> srcFiles, File targetDir) throws IOException {
		 if (srcFiles == null || targetDir == null)
			 return false;
		 for (File srcFile : srcFiles) {
			 if(!unzipFile(srcFile,targetDir)){
				 return false;
			 }
		 }
		 return true;
	 }

	 /**
	 * 解压文件
	 * @param zipFilePath 压缩文件路径
	 * @param targetDirPath 解压后的路径
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	 public static boolean unzipFile(String zipFilePath, String targetDirPath) throws IOException {
		 return unzipFile(FileUtils.toFile(zipFilePath),FileUtils.toFile(targetDirPath));
	 }
	 /**
	 * 解压文件
	 * @param zipFile 压缩文件
	 * @param targetDir 解压后的文件夹
	 * @return boolean 是否成功
	 * @throws IOException IO异常
	 */
	 public static boolean unzipFile(File zipFile, File targetDir) throws IOException {
		return extractFiles(zipFile, targetDir,null)!=null;
	 }
	 /**
	 * 解压文件(或子文件)
	 * @param zipFilePath 压缩文件路径
	 * @param targetDirPath 解压后的路径
	 * @param extractFileName 被解压的文件名称(支持模糊)
	 * @return List<File> 解压后的文件列表
	 * @throws IOException IO异常
	 */
	 public static List<File> extractFiles(String zipFilePath, String targetDirPath,String extractFileName) throws IOException {
		 return extractFiles(FileUtils.toFile(zipFilePath),FileUtils.toFile(targetDirPath),extractFileName);
	 }
	 /**
	 * 解压文件(或子文件)
	 * @param zipFile 压缩文件
	 * @param targetDir 解压后的文件夹
	 * @param extractFileNames 被解压的文件名称(支持模糊)
	 * @return List<File> 解压后的文件列表
	 * @throws IOException IO异常
	 */
	 public static List<File> extractFiles(File zipFile, File targetDir,String extractFileNames) throws IOException {
		 if(zipFile == null || targetDir == null) return null;
		 List<File> files = new ArrayList<>();
		 BufferedInputStream bis = null;
		 OutputStream bos = null;
		 ZipFile zip = new ZipFile(zipFile);
		 Enumeration<? extends ZipEntry> entries = zip.entries();
		 while(entries.hasMoreElements()) {
			 ZipEntry entry = entries.nextElement();
			 String entryName = entry.getName();
			 if(!StringUtils.isEmpty(extractFileNames)){
				 if(!FileUtils.normalizePath(entryName).toLowerCase().contains(extractFileNames.toLowerCase())){
					 continue;
				 }
			 }
			 String filePath = targetDir + File.separator + entryName;
			 File file = new File(filePath);
			 if(!isInsideDir(targetDir, file)){
				 throw new IOException("Entry is outside of the target dir: " + entryName);
			 }
			 files.add(file);
			 if(entry.isDirectory()){
				 if(!FileUtils.ensureDirectory(file)) return null;
				 continue;
			 }
			 if(!FileUtils.ensureFile(file)) return null;
			 try{
				 bis = new BufferedInputStream(zip.getInputStream(entry));
				 bos = new BufferedOutputStream(new FileOutputStream(file));
				 byte[] buffer = new byte[bufferSize];
				 int len;
				 while((len = bis.read(buffer)) != -1) {
					 bos.write(buffer,0,len);
				 }
			 }finally {
				 IoUtils.closeQuietly(bis,bos);
			 }
		 }
		 return files;
	 }
	 private static boolean isInsideDir(File dir, File file) throws IOException {
		 String dirPath = dir.getCanonicalPath();
		 String filePath = file.getCanonicalPath();
		 String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		 return filePath.equals(dirPath) || filePath.startsWith(prefix);
	 }
	 /**
	 * 列出压缩文件入口的备注信息列表
	 * @param zipFilePath 压缩文件路径
	 * @return List 备注信息列表
	 * @throws IOException IO异常
	 */
	 public static List<String> listEntryComments(String zipFilePath) throws IOException {
		 return listEntryComments(FileUtils.toFile(zipFilePath));
	 }
	 /**
	 * 列出压缩文件入口的备注信息列表
	 * @param zipFile 压缩文件
	 * @return List 备注信息列表
	 * @throws IOException IO异常
	 */
	 public static List<String> listEntryComments(File zipFile) throws IOException {
		 if(zipFile == null) return null;
		 List<String> comments = new ArrayList<>();
		 Enumeration<?> entries = getEntries(zipFile);
		 while(entries.hasMoreElements()) {
			 comments.add(((ZipEntry) entries.nextElement()).getComment());
		 }
		 return comments;
	 }

	}
