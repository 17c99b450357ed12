/*
 * Computes the MD5 of a file as lowercase hex. It reads the file in 1 KB chunks through one static
 * MessageDigest that every call shares, and it returns an empty string when the file is missing or
 * cannot be read.
 */
package com.melsavio.recommendedapp.actions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util
{
    /**
     * Shared by every call; digest() or reset() clears it after each use so the next file starts
     * fresh.
     */
    private static MessageDigest md5Digest = null;

    static
    {
        try
        {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
    }

    private static byte[] computeDigest(File file)
    {
        BufferedInputStream bis = null;
        byte[] result = null;
        try
        {
            // Feeds the file to the shared digest chunk by chunk, so memory use stays at 1 KB
            // however large the file is.
            bis = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = bis.read(buffer)) != -1)
            {
                md5Digest.update(buffer, 0, numRead);
            }
            bis.close();
            // digest() also resets the shared digest for the next call.
            result = md5Digest.digest();
        } catch (Exception e)
        {
            // Drops any partly fed bytes so a failed read cannot corrupt the next file's hash;
            // result stays null.
            md5Digest.reset();
        } finally
        {
            if (bis != null)
            {
                try
                {
                    // Closes the stream again on the failure path; an exception from a second
                    // close is ignored.
                    bis.close();
                } catch (Exception e)
                {
                }
            }
        }
        return result;
    }


    /**
     * 获得文件的MD5值
     */
    public static String getFileMd5(File file)
    {
        if (!file.exists())
        {
            return "";
        }
        byte[] digest = computeDigest(file);
        // A failed read gives a null digest, toHex then returns null, and the line below maps that
        // to an empty string.
        String md5 = HexUtil.toHex(digest);
        // A successful read gives 32 lowercase hex characters, because an MD5 digest is 16 bytes.
        return md5 != null ? md5 : "";

    }
}
