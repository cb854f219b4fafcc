package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesUtil
{
  private static byte[] decryptBytes(String paramString, byte[] paramArrayOfByte)
    throws Exception
  {
    try
    {
      DESKeySpec localDESKeySpec = new DESKeySpec(paramString.getBytes());
      SecretKey localSecretKey = SecretKeyFactory.getInstance("DES").generateSecret(localDESKeySpec);
      Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      byte[] arrayOfByte = "12345678".getBytes();
      IvParameterSpec localIvParameterSpec = new IvParameterSpec(arrayOfByte);
      localCipher.init(2, localSecretKey, localIvParameterSpec);
      byte[] arrayOfByte2 = localCipher.doFinal(paramArrayOfByte);
      return arrayOfByte2;
    }
    catch (Exception localException)
    {
      throw new Exception(localException);
    }
  }
  
  public static String decryptBase64(String paramString1, String paramString2)
  {
    String str = "";
    try
    {
      byte[] arrayOfByte = Base64.decode(paramString2, 0);
      str = new String(decryptBytes(paramString1, arrayOfByte));
      return str;
    }
    catch (Exception localException) {}
    return str;
  }
}
