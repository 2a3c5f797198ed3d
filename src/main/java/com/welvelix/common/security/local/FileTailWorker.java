package com.welvelix.common.security.local;

import com.welvelix.common.ThLog;
import com.welvelix.common.security.StreamSecurity;
import com.welvelix.common.security.ThinkSecurity;
import com.welvelix.common.security.local.exception.NotEncryptException;
import com.welvelix.common.util.ByteArrayUtils;
import com.welvelix.common.util.FileUtils;
import com.welvelix.common.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Append encrypted info after an encrypt/decrypt operation of file.
 */
class FileTailWorker {

    // The maximum length of tail which has begin flag
    private final static int MAX_TAIL_TOTAL_LENGTH = 1024 * 10;

    /****************************File tail format********************************
     Appended after the file content:
     | begin flag | encrypted header | jpg file length(8B) | file length(8B) | full encrypt(1B) |
     | encrypted key | key len(8B) | encrypted metaData | metaData len(8B) | type(1B) | ver(1B) | end flag |
    *************************************** End ***************************************/

    // 8 bytes store length of key and metaData
    private static final int LENGTH_BYTE_COUNT = 8;
    // Random byte count used to generate random key
    private static final int RANDOM_KEY_BYTE_COUNT = 16;
    // When encrypt full file, the byte is 1, otherwise 0
    private static final byte BYTE_TYPE = 1;
    // Encrypt version
    private static final byte BYTE_VERSION = 1;

    /**
     * The end flag must be the final bytes of the file. The begin flag marks where cutAllTail
     * truncates.
     */
    private static final byte[] ENCRYPT_FLAG_BEGIN = ByteArrayUtils.stringToByte(">>tyfs>>");
    private static final byte[] ENCRYPT_FLAG_END = ByteArrayUtils.stringToByte("<<tyfs<<");

    private static final int ENCRYPT_TYPE_AND_VERSION_BYTE_COUNT = 2;

    private static ThLog gDebug = ThLog.createCommonLogger(
            ThLog.getDecryptedLogTag("210603010B061F0B380016340204"));

    /**
     * This key encrypts the stored file key and metaData, so the same key is needed to read the
     * tail back.
     */
    private String mKey;

    public FileTailWorker(String key) {
        mKey = key;
    }

    /**
     * Append encrypted info at the end of the file
     *
     * @param encryptedFile The file which has been encrypted
     * @param originalFile  The original partial file
     * @param metaData      If user data not null, save the user data into file encrypted
     * @param keyBytes      The key used to encrypt
     * @param isFullFile    Whether the file encrypted was a full file
     * @param jpgFileLength The length of the JPG file
     * @param fileLength    The length of the file
     * @throws IOException
     */
    public void appendTail(File encryptedFile, File originalFile, JSONObject metaData,
                           byte[] keyBytes, boolean isFullFile, long jpgFileLength, long fileLength) throws IOException {
        ThinkRandomAccessFile randomAccessSwapFile = null;
        try {
            randomAccessSwapFile = ThinkRandomAccessFile.create(encryptedFile, FileUtils.RANDOM_ACCESS_FILE_WRITE_MODE);
            // Writing starts at the current end so the existing encrypted content is kept. Begin
            // flag, header, tail info and end flag must be written in this order for the backward
            // reader and the begin-flag cut to work.
            randomAccessSwapFile.seek(encryptedFile.length());
            appendBeginTag(randomAccessSwapFile);
            appendEncryptedHeader(randomAccessSwapFile, originalFile, jpgFileLength, keyBytes);
            appendTailInfo(randomAccessSwapFile, metaData, keyBytes, isFullFile, jpgFileLength, fileLength);
            appendEndTag(randomAccessSwapFile);
        } finally {
            // The file is closed even when a write fails, which can leave a partial tail behind.
            IOUtils.closeQuietly(randomAccessSwapFile);
        }
    }

    /**
     * Update tail info, including metaData JSON object
     *
     * @param file     Tail info is in the file
     * @param metaData
     * @throws IOException
     */
    public void updateMetaData(File file, JSONObject metaData) throws IOException {
        TailInfo tailInfo = getTailInfo(file);
        // A file without the end flag, or with an invalid tail, is reported as not encrypted.
        if (tailInfo == null) {
            throw new NotEncryptException(file.getAbsolutePath());
        }

        // Update the metaData in the tailInfo
        tailInfo.metaData = metaData;

        // Cut file
        // 1. Get the start position and length of the header part(the encrypted part)
        long tailInfoStartPosition = getTailInfoStartPosition(tailInfo);

        // 2. Append the tail info and update the tail
        ThinkRandomAccessFile randomFile = null;
        try {
            randomFile = ThinkRandomAccessFile.create(file, FileUtils.RANDOM_ACCESS_FILE_WRITE_MODE);
            // Everything from the tail info onward is cut away. The begin flag and encrypted
            // header are kept, and the tail is rewritten with the old key, lengths and
            // full-encrypt flag but the new metaData.
            randomFile.setLength(tailInfoStartPosition);
            randomFile.seek(tailInfoStartPosition);
            appendTailInfo(randomFile, tailInfo.metaData, tailInfo.byteKey, tailInfo.fullEncrypt,
                    tailInfo.jpgFileLength, tailInfo.fileLength);
            appendEndTag(randomFile);
        } finally {
            IOUtils.closeQuietly(randomFile);
        }
    }

    /**
     * Get tail info from file
     *
     * @param file
     * @return
     * @throws IOException
     */
    private TailInfo getTailInfo(File file) throws IOException {
        ThinkRandomAccessFile randomAccessFile = null;
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            randomAccessFile = ThinkRandomAccessFile.create(file, "r");
            return getTailInfo(randomAccessFile);
        } finally {
            IOUtils.closeQuietly(randomAccessFile);
        }
    }

    /**
     * Read tail info from the file and fill into a {@link TailInfo} object
     *
     * @param file
     * @return
     * @throws IOException
     */
    private TailInfo getTailInfo(ThinkRandomAccessFile file) throws IOException {
        // Get the end flag position
        long tailInfoEndPosition = file.length() - ENCRYPT_FLAG_END.length;

        // Check the encrypted end tag existing
        file.seek(tailInfoEndPosition);

        // The tail is parsed backward from the end flag, so the end flag must be the last bytes of
        // the file.
        byte[] endTag = getByteArray(file, tailInfoEndPosition, ENCRYPT_FLAG_END.length);
        if (!Arrays.equals(endTag, ENCRYPT_FLAG_END)) {
            gDebug.w("file is not encrypted");
            return null;
        }

        TailInfo tailInfo = new TailInfo();

        // [TailInfoEnd -> metaDataBytes)
        // Read encrypt type & version
        byte[] bytes = getByteArray(file, tailInfoEndPosition - ENCRYPT_TYPE_AND_VERSION_BYTE_COUNT,
                ENCRYPT_TYPE_AND_VERSION_BYTE_COUNT);
        // Type and version are stored but not checked when reading.
        tailInfo.encryptType = bytes[0];
        tailInfo.encryptVersion = bytes[1];

        // Read the metadata bytes length
        long metaDataLengthPosition = tailInfoEndPosition - LENGTH_BYTE_COUNT
                - ENCRYPT_TYPE_AND_VERSION_BYTE_COUNT;
        long metaDataLength = getLength(file, metaDataLengthPosition);
        // A negative length, one larger than the bytes before it, or one beyond int range means
        // the tail is corrupt. In that case null is returned instead of reading at a bad offset.
        if (metaDataLength < 0 || metaDataLength > metaDataLengthPosition
                || metaDataLength > Integer.MAX_VALUE) {
            gDebug.e("Invalid metaData length in tail: " + metaDataLength);
            return null;
        }
        long metaDataBytePosition = metaDataLengthPosition - metaDataLength;

        // Read the metadata bytes and convert them into a JSONObject object
        if (metaDataLength > 0) {
            // Read metadata bytes
            byte[] metaDataBytes = getByteArray(file, metaDataBytePosition, (int) metaDataLength);
            // Decrypt the metadata bytes
            String metaDataString = ThinkSecurity.decryptFromByte(mKey, metaDataBytes);
            // A metaData block that cannot be decrypted, for example one written with a different
            // mKey, makes the whole tail unreadable. A length of 0 leaves metaData null.
            if (metaDataString == null) {
                gDebug.e("Cannot decrypt metaData from tail");
                return null;
            }
            // Convert metadata string into JSON object
            try {
                tailInfo.metaData = new JSONObject(metaDataString);
            } catch (JSONException e) {
                // Decrypted text that is not valid JSON is raised as an IOException, not returned
                // as null.
                throw new IOException("Wrong JSON format");
            }
        }

        // [TailInfoBegin -> metaDataBytePosition)
        // Read the key bytes length
        long keyBytesLengthPosition = metaDataBytePosition - LENGTH_BYTE_COUNT;
        long keyBytesLength = getLength(file, keyBytesLengthPosition);
        if (keyBytesLength < 0 || keyBytesLength > keyBytesLengthPosition
                || keyBytesLength > Integer.MAX_VALUE) {
            gDebug.e("Invalid key length in tail: " + keyBytesLength);
            return null;
        }
        long keyBytePosition = keyBytesLengthPosition - keyBytesLength;
        byte[] encryptKeyBytes = getByteArray(file, keyBytePosition, (int) keyBytesLength);
        tailInfo.byteKey = ThinkSecurity.decryptBytes(mKey, encryptKeyBytes);

        // [TailInfoBegin -> keyBytePosition)
        // Read full encrypt byte
        long fullEncrypt = getByteArray(file, keyBytePosition - 1, 1)[0];
        // Any byte other than BYTE_TYPE counts as not fully encrypted.
        tailInfo.fullEncrypt = fullEncrypt == BYTE_TYPE;

        // Read the file length and jpg file length
        tailInfo.fileLength = getLength(file, keyBytePosition - LENGTH_BYTE_COUNT - 1);
        // The fields are read in reverse of the order appendTailInfo writes them: the file length
        // ends just before the full-encrypt byte, and the JPG length comes before it.
        tailInfo.jpgFileLength = getLength(file, keyBytePosition - LENGTH_BYTE_COUNT * 2 - 1);

        return tailInfo;
    }

    /**
     * Get start position of the header
     *
     * @param tailInfo
     * @return
     */
    private long getHeaderStartPosition(TailInfo tailInfo) {
        // This assumes the begin flag sits right after max(fileLength, jpgFileLength) bytes of
        // content. With fileLength 5000 and jpgFileLength 2000, the header starts at 5000 plus the
        // begin flag length.
        long fileOrJpgFileLength = tailInfo.fileLength < tailInfo.jpgFileLength ?
                tailInfo.jpgFileLength : tailInfo.fileLength;
        return ENCRYPT_FLAG_BEGIN.length + fileOrJpgFileLength;
    }

    /**
     * Get length of the header
     *
     * @param tailInfo
     * @return
     */
    private long getHeaderLength(TailInfo tailInfo) {
        // The header holds the smaller of the two lengths. In the example above that is 2000
        // bytes, so the tail info starts right after them.
        return tailInfo.fileLength < tailInfo.jpgFileLength ?
                tailInfo.fileLength : tailInfo.jpgFileLength;
    }

    /**
     * Generate a tail info temp file
     *
     * @param tailTempFile  Temp file will generate
     * @param metaData
     * @param keyBytes      Original key
     * @param isFullEncrypt Whether full file encrypt
     * @param jpgFileLength
     * @param fileLength
     * @throws IOException
     */
    public void generateTailInfoTempFile(File tailTempFile, JSONObject metaData, byte[] keyBytes, boolean isFullEncrypt, long jpgFileLength, long fileLength) throws IOException {
        // The temp file is rebuilt from scratch. It holds only tail info and an end flag, with no
        // begin flag or header, so getTailInfo can parse it from the end the same way.
        if (tailTempFile.exists()) {
            if (!tailTempFile.delete()) {
                throw new IOException("Cannot delete the tailTempFile:" + tailTempFile);
            }
        }

        ThinkRandomAccessFile tailInfoTempFile = null;
        try {
            tailInfoTempFile = ThinkRandomAccessFile.create(tailTempFile, FileUtils.RANDOM_ACCESS_FILE_WRITE_MODE);
            // Append tail info
            appendTailInfo(tailInfoTempFile, metaData, keyBytes, isFullEncrypt,
                    jpgFileLength, fileLength);

            appendEndTag(tailInfoTempFile);
        } finally {
            IOUtils.closeQuietly(tailInfoTempFile);
        }
    }

    /**
     * Get tail info from tail info temp file
     * @param tailTempFile
     * @return
     * @throws IOException
     */
    public TailInfo getTailInfoFromTailTempFile(File tailTempFile) throws IOException {
        if (tailTempFile == null || !tailTempFile.exists()) {
            return null;
        }

        // The temp file holds the same tail info layout, so reuse the tail reading operation.
        return getTailInfo(tailTempFile);
    }

    private long getLength(ThinkRandomAccessFile file, long startPosition) throws IOException {
        byte[] lengthBytes = new byte[LENGTH_BYTE_COUNT];
        file.seek(startPosition);
        file.read(lengthBytes);

        // This reads big-endian, matching the ByteBuffer.putLong calls that write the lengths.
        return ByteBuffer.wrap(lengthBytes).getLong();
    }

    private byte[] getByteArray(ThinkRandomAccessFile file, long startPosition, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(startPosition);
        file.read(bytes);
        return bytes;
    }

    /**
     * Generate random key.
     *
     * @return the random key
     */
    public byte[] generateRandomKey() {
        // A fresh SecureRandom gives RANDOM_KEY_BYTE_COUNT (16) random bytes on every call.
        byte[] bytes = new byte[RANDOM_KEY_BYTE_COUNT];
        new SecureRandom().nextBytes(bytes);

        return bytes;
    }

    /**
     * Find the position of the earliest begin flag within the last MAX_TAIL_TOTAL_LENGTH bytes of the file.
     *
     * @return the position, or -1 if not found
     */
    private long getTailBeginFlagPosition(File file) throws IOException {
        ThinkRandomAccessFile raf = null;
        long beginTagPosition = -1;
        try {
            raf = ThinkRandomAccessFile.create(file, "r");
            // Only the last MAX_TAIL_TOTAL_LENGTH bytes are searched, or the whole file when it is
            // shorter. For a 15000-byte file the search stops at 4760.
            long minTag = raf.length() >= MAX_TAIL_TOTAL_LENGTH ? raf.length() - MAX_TAIL_TOTAL_LENGTH : 0;

            long position = raf.length() - ENCRYPT_FLAG_BEGIN.length;
            // Scanning runs backward and keeps overwriting the match, so the lowest position in
            // the window wins. Cutting there removes every stacked tail at once, not just the last
            // one.
            while (position >= minTag) {
                byte[] bytes = getByteArray(raf, position, ENCRYPT_FLAG_END.length);
                if (Arrays.equals(bytes, ENCRYPT_FLAG_BEGIN)) {
                    beginTagPosition = position;
                }
                position--;
            }
        } finally {
            IOUtils.closeQuietly(raf);
        }
        return beginTagPosition;
    }

    /**
     * Cut all the tail of the file whose begin tag is existing
     *
     * @param file
     * @return
     * @throws IOException
     */
    public boolean cutAllTail(File file) throws IOException {
        long beginTagPosition = getTailBeginFlagPosition(file);
        if (beginTagPosition >= 0) {
            gDebug.d("Find tail begin tag, file:" + file);
            ThinkRandomAccessFile raf = null;
            try {
                raf = ThinkRandomAccessFile.create(file, FileUtils.RANDOM_ACCESS_FILE_WRITE_MODE);
                // Truncating at the begin flag drops the flag, encrypted header, tail info and end
                // flag, leaving only the content before them.
                raf.setLength(beginTagPosition);
                gDebug.d("Cut successfully");
                return true;
            } finally {
                IOUtils.closeQuietly(raf);
            }
        } else {
            gDebug.d("Didn't found tail begin flag, don't cut tail, file:" + file);
            return false;
        }
    }

    private void appendBeginTag(ThinkRandomAccessFile tempFile) throws IOException {
        tempFile.write(ENCRYPT_FLAG_BEGIN);
    }

    private void appendEndTag(ThinkRandomAccessFile tempFile) throws IOException {
        tempFile.write(ENCRYPT_FLAG_END);
    }

    /**
     * Append the encrypted header part of the tail to the end of the encrypted file
     *
     * @param randomAccessEncryptFile Encrypted file, whose file pointer points the end of the file
     * @param partialFile             Original file(raw file or partial file)
     * @param partFileLength          Length of the header part to encrypt
     * @param keyBytes                Encrypt key
     * @throws IOException
     */
    private void appendEncryptedHeader(ThinkRandomAccessFile randomAccessEncryptFile,
                                       File partialFile, long partFileLength, byte[] keyBytes) throws IOException {
        InputStream is = null;
        try {
            is = new FilePartialInputStream(partialFile, 0, partFileLength);

            byte[] bytes = new byte[8 * 1024];
            int currCount;
            long totalCount = 0;
            StreamSecurity.ByteArrayByteEncryptDecryptOperator operator = new StreamSecurity.ByteArrayByteEncryptDecryptOperator(keyBytes);
            while ((currCount = is.read(bytes)) != -1) {
                for (int i = 0; i < currCount; i++) {
                    // Each byte is encrypted with its offset from the start of the header (i +
                    // totalCount), so the result does not depend on the 8 KiB chunking. For
                    // example, byte 5 of the second chunk uses position 8197.
                    bytes[i] = operator.encrypt(bytes[i], i + totalCount);
                }
                randomAccessEncryptFile.write(bytes, 0, currCount);
                totalCount += currCount;
            }
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Append tail info of the encrypted file
     *
     * @param randomAccessEncryptFile
     * @param metaData                If null, no JSON object save
     * @param keyBytes                The key to save into file
     * @param isFullEncrypt           Whether the file encrypted is full file
     * @param jpgFileLength           The JPG file partial file
     * @param fileLength              The file partial file
     * @throws IOException
     */
    private void appendTailInfo(ThinkRandomAccessFile randomAccessEncryptFile, JSONObject metaData,
                                byte[] keyBytes, boolean isFullEncrypt, long jpgFileLength, long fileLength) throws IOException {
        // Write JPG file length
        byte[] jpgFileLengthBytes = ByteBuffer.allocate(LENGTH_BYTE_COUNT).putLong(jpgFileLength).array();
        randomAccessEncryptFile.write(jpgFileLengthBytes);
        // Write file length
        byte[] fileLengthBytes = ByteBuffer.allocate(LENGTH_BYTE_COUNT).putLong(fileLength).array();
        randomAccessEncryptFile.write(fileLengthBytes);

        // Write full encrypt type
        randomAccessEncryptFile.write(isFullEncrypt ? BYTE_TYPE : 0);

        // Write key
        byte[] encryptKeyBytes = ThinkSecurity.encryptBytes(mKey, keyBytes);
        // If the key cannot be encrypted, an IOException is thrown so no tail without a
        // recoverable key is written.
        if (encryptKeyBytes == null) {
            throw new IOException("Cannot encrypt key");
        }
        randomAccessEncryptFile.write(encryptKeyBytes);
        byte[] keyLengthBytes = ByteBuffer.allocate(LENGTH_BYTE_COUNT).
                putLong(encryptKeyBytes.length).array();
        // Each length is written after its data so a reader walking backward meets the length
        // first.
        randomAccessEncryptFile.write(keyLengthBytes);

        // Write metaData
        byte[] metaDataBytes = metaData == null ? null : ThinkSecurity.encryptToBytes(mKey, metaData.toString());
        if (metaDataBytes != null) {
            randomAccessEncryptFile.write(metaDataBytes);
        }
        // A null metaData and a failed metaData encryption both record length 0, which the reader
        // treats as no metaData.
        int metaDataLength = metaDataBytes == null ? 0 : metaDataBytes.length;
        byte[] metaDataLengthBytes = ByteBuffer.allocate(LENGTH_BYTE_COUNT)
                .putLong(metaDataLength).array();
        randomAccessEncryptFile.write(metaDataLengthBytes);

        // Write encrypt type and version info
        byte[] bytes = new byte[]{BYTE_TYPE, BYTE_VERSION};
        randomAccessEncryptFile.write(bytes);
    }

    private long getTailInfoStartPosition(TailInfo tailInfo) {
        return getHeaderStartPosition(tailInfo) + getHeaderLength(tailInfo);
    }

}
