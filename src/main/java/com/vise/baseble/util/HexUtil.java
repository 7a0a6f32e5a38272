/*
 * Static, stateless conversions between hex strings, binary digit strings, ints and byte arrays,
 * plus UTF-8 encoding and joining of two byte arrays.
 */
package com.vise.baseble.util;

import java.io.UnsupportedEncodingException;

/**
 * @Description: 进制工具类
 */
public final class HexUtil {

    // 16进制字符串转二进制
    public static byte[] hexToBytes(String hex) {
        if(hex != null) {
            if(!hex.equals("")) {
                // Uppercasing lets lowercase digits match the uppercase lookup string.
                hex = hex.toUpperCase();
                // With an odd length the last character is dropped, so "ABC" gives the single byte
                // 0xAB.
                int length = hex.length() / 2;
                char[] chars = hex.toCharArray();
                byte[] bytes = new byte[length];

                for(int i = 0; i < length; ++i) {
                    int pos = i << 1;
                    // For "1F", '1' has index 1 and shifts to 0x10, 'F' has index 15 (0x0F), and
                    // OR gives 0x1F.
                    byte high = (byte)("0123456789ABCDEF".indexOf(chars[pos]) << 4);
                    byte low = (byte)"0123456789ABCDEF".indexOf(chars[pos + 1]);
                    bytes[i] = (byte)(high | low);
                }

                return bytes;
            }
        }

        // Null for null or empty input.
        return null;
    }

    //二进制转 Int
    public static int binaryToInt(String binary) {
        int length = binary.length();
        int result = 0;

        for(int i = length; i > 0; --i) {
            // Digits are read right to left, each one minus '0' times 2 to the power of its
            // position: "101" gives 1 + 0*2 + 1*4 = 5.
            result = (int)(result + (binary.charAt(i - 1) - 48) * Math.pow(2.0D, length - i));
        }

        return result;
    }

    //二进制转 16进制字符串
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 255 maps negative bytes into 0 to 255, so -1 becomes "ff". Single
                // digits get a leading 0, so every byte takes two lowercase characters.
                String hex = Integer.toHexString(255 & bytes[i]);
                if (hex.length() < 2) {
                    builder.append(0);
                }

                builder.append(hex);
            }

            return builder.toString();
        } else {
            // Null, not an empty string, for null or empty input.
            return null;
        }
    }

    //16进制字符串转int
    public static int hexToInt(String hex) {
        hex = hex.toUpperCase();
        int length = hex.length();
        int result = 0;

        for(int i = length; i > 0; --i) {
            char c = hex.charAt(i - 1);
            // Digits subtract 48 and letters subtract 55, so 'A' becomes 10. "1F" gives 15*1 +
            // 1*16 = 31.
            int digit = c >= 48 && c <= 57?c - 48:c - 55;
            result = (int)(result + digit * Math.pow(16.0D, length - i));
        }

        return result;
    }

    /**
     * 10进制整数转换为16进制字符串
     *
     * @param num the num
     * @return the string
     */
    public static String intToHex(int num) {
        String hex = Integer.toHexString(num);
        // Padded to even length and uppercased: 10 gives "a", then "0A". A negative number gives
        // eight characters of two's-complement hex.
        if(hex.length() % 2 == 1) {
            hex = "0" + hex;
        }

        return hex.toUpperCase();
    }
    public static byte[] stringToUtf8Bytes(String str){
        byte[] bytes;
        try {
            bytes=str.getBytes("utf-8");
        }catch (UnsupportedEncodingException e){
            // Null is returned if the charset lookup fails, although Java platforms always support
            // UTF-8.
            bytes=null;
        }
        return bytes;
    }

    public static byte[] concatBytes(byte[] first, byte[] second){
        int firstLength=first!=null?first.length:0;
        int secondLength=second!=null?second.length:0;
        byte[] result=null;
        // Result stays null when both inputs are null or empty; otherwise it holds first's bytes
        // followed by second's.
        if(firstLength+secondLength>0){
            result=new byte[firstLength+secondLength];
        }
        if(firstLength>0){
            System.arraycopy(first,0,result,0,firstLength);
        }
        if(secondLength>0){
            System.arraycopy(second,0,result,firstLength,secondLength);
        }
        return result;
    }
}
