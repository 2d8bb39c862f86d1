/*
 * Encrypts a string with the embedded RSA public key and returns the ciphertext as Base64 text,
 * building the key object again on every call.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {


    /***       公钥

     * X.509编码的RSA公钥

     */

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk/rTHzExHHfKRdVZohynGfsBrFRU9gTTAG2GII/HhVYYZQ02QKlJ9b3BXYqvGQJMpq9A7PRZjpY0iQVfFuMcUIyQ+AzFYtGGZcjncl91phx3G+jlr5f8W/mgirZJU5hzGjBMUixNzYAMJMMgPfb4EH4UCcy3ZDFkHq7BvIxLZgQIDAQAB";

    public static String rsaEncode(String string){
        RSAPublicKey publicKey;
        try {
            byte[] key_byte=Base64.decode(PUBLIC_KEY , Base64.DEFAULT);
            //X509EncodedKeySpec类构造一个公共密钥的ASN.1编码的密钥
            X509EncodedKeySpec x509EncodedKeySpec=new X509EncodedKeySpec(key_byte);
            //KeyFactory的实例使用指定的算法
            KeyFactory keyFactory=KeyFactory.getInstance("RSA");
            //密钥规范转换成一个公共密钥对象
            publicKey=(RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
            //生成密码对象
            Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE,publicKey);
            // PKCS#1 v1.5 padding is randomised, so the same input gives different output on each
            // call. Input longer than one block allows makes doFinal throw. getBytes uses the
            // platform default charset, and Base64.DEFAULT output contains line breaks.
            byte[] result=cipher.doFinal(string.getBytes());
            //返回base64编码的字符串
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure prints the stack trace and returns an empty string rather than null.
        return "";
    }





}
