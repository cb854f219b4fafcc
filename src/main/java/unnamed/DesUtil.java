/*
 * Decrypts Base64 text with DES in CBC mode with PKCS5 padding, and returns an empty string if
 * decoding or decryption fails.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesUtil
{
  private static byte[] decryptBytes(String key, byte[] encrypted)
    throws Exception
  {
    try
    {
      // DESKeySpec uses the first eight bytes of the key string and throws when there are fewer.
      DESKeySpec keySpec = new DESKeySpec(key.getBytes());
      SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      // The IV is a constant, so the sender must encrypt with these same eight bytes.
      IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
      cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
      return cipher.doFinal(encrypted);
    }
    catch (Exception e)
    {
      throw new Exception(e);
    }
  }
  
  public static String decryptBase64(String key, String base64)
  {
    String text = "";
    try
    {
      byte[] encrypted = Base64.decode(base64, Base64.DEFAULT);
      // Decrypted bytes become text through the platform default charset.
      text = new String(decryptBytes(key, encrypted));
      return text;
    }
    catch (Exception e) {}
    return text;
  }
}
