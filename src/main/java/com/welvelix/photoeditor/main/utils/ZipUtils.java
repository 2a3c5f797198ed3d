/*
 * Extracts a zip archive into a directory. It first uses random-access ZipFile and, if that fails
 * in the handled ways, falls back to sequential ZipInputStream. Each approach reads entry names as
 * UTF-8 first and retries with GBK when decoding throws an IllegalArgumentException. Both
 * extractors send every entry through getValidOutputFile, which drops macOS metadata entries and
 * names resolving outside the target directory. They then create directories or stream file bytes
 * through an 8 KB buffer.
 */
package com.welvelix.photoeditor.main.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Utility class to extract Zip compression files.
 */
public class ZipUtils {
    /**
     * Extract the specified zip file
     * @param zipFilePath Absolute path to the source file
     * @param newPath Extract the target directory
     * @throws Exception Possible exceptions during extraction
     */
    public static void UnZipFolder(String zipFilePath, String newPath) throws Exception {
        File dirFile = new File(newPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // This flag decides whether the sequential ZipInputStream pass runs after the ZipFile
        // attempts.
        boolean decompressionSuccess = false;
        try {
            // 使用 ZipFile，优先 UTF-8；失败时降级 GBK
            try {
                // An undecodable entry name surfaces here as IllegalArgumentException. A
                // ZipException skips the GBK retry and goes straight to the outer catch.
                unzipWithZipFile(zipFilePath, dirFile, getCharset("UTF-8"));
                decompressionSuccess = true;
            } catch (IllegalArgumentException ex) {
                // fallback 到 GBK
                try {
                    unzipWithZipFile(zipFilePath, dirFile, getCharset("GBK"));
                    decompressionSuccess = true;
                } catch (Exception ex2) {
                    // Any failure of the GBK attempt, including an unsupported charset, routes to
                    // the streaming pass instead of propagating.
                    decompressionSuccess = false;
                }
            }
        } catch (ZipException ze) {
            // 捕获 duplicate entry
            String msg = ze.getMessage();
            // Only a ZipException whose message mentions a duplicate entry triggers the fallback.
            // Any other ZipException is rethrown, and non-ZipException IOExceptions propagate
            // unchanged.
            if (msg != null && msg.contains("duplicate entry")) {
                decompressionSuccess = false;
            } else {
                throw ze;
            }
        }

        // Files written by a partial first pass are overwritten here, because FileOutputStream
        // truncates existing files.
        if (!decompressionSuccess) {
            // 出现 duplicate entry 等问题时降级为顺序流解压（保留 macOS 过滤）
            try {
                unzipWithZipInputStream(zipFilePath, dirFile, getCharset("UTF-8"));
            } catch (IllegalArgumentException ex) {
                // Exceptions from this last GBK attempt propagate to the caller.
                unzipWithZipInputStream(zipFilePath, dirFile, getCharset("GBK"));
            }
        }
    }

    private static void unzipWithZipFile(String zipFilePath, File dirFile, Charset charset) throws Exception {
        try (ZipFile zipFile = new ZipFile(zipFilePath, charset)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entries filtered out by getValidOutputFile are skipped without writing anything.
                File outputFile = getValidOutputFile(entry, dirFile);
                if (outputFile == null) {
                    continue;
                }

                if (entry.isDirectory()) {
                    outputFile.mkdirs();
                } else {
                    ensureParentExists(outputFile);
                    try (InputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                         OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile))) {
                        copyStream(inputStream, outputStream);
                    }
                }
            }
        }
    }

    /**
     * 使用 ZipInputStream 顺序流处理压缩包。
     */
    private static void unzipWithZipInputStream(String zipFilePath, File dirFile, Charset charset) throws Exception {
        try (BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(zipFilePath));
             ZipInputStream zipInputStream = new ZipInputStream(fileInputStream, charset)) {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                // A null result means the entry is skipped.
                File outputFile = getValidOutputFile(entry, dirFile);
                if (outputFile == null) {
                    // closeEntry moves past the skipped entry's remaining data before the next
                    // getNextEntry.
                    zipInputStream.closeEntry();
                    continue;
                }

                if (entry.isDirectory()) {
                    outputFile.mkdirs();
                } else {
                    ensureParentExists(outputFile);
                    try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile))) {
                        // ZipInputStream returns -1 at the end of the current entry, so copyStream
                        // copies only that entry. The try-with-resources closes just the output
                        // file and leaves the archive stream open.
                        copyStream(zipInputStream, outputStream);
                    }
                }
                zipInputStream.closeEntry();
            }
        }
    }

    /**
     * 获取 ZipEntry 对应的安全输出文件。过滤 macOS 元信息并检查路径穿越。
     */
    private static File getValidOutputFile(ZipEntry entry, File baseDir) throws IOException {
        // Backslashes become forward slashes so names written with Windows separators still
        // produce nested directories.
        String entryName = entry.getName().replaceAll("\\\\", "/");
        // 忽略 macOS 压缩包中的系统资源文件和隐藏文件
        if (entryName.contains("__MACOSX") || entryName.contains(".DS_Store")) {
            return null;
        }

        File outputFile = new File(baseDir, entryName);
        // 避免 Zip 路径穿越
        if (!outputFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            return null;
        }
        return outputFile;
    }

    private static void ensureParentExists(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    /**
     * UTF-8 uses the constant. Other names go through Charset.forName, which throws an
     * IllegalArgumentException subclass for names the platform does not support.
     */
    private static Charset getCharset(String name) {
        if ("UTF-8".equals(name)) {
            return StandardCharsets.UTF_8;
        }
        return Charset.forName(name);
    }
}
