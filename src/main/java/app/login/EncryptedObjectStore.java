/*
 * Saves one serializable object per app-private file, encrypted with AES in CBC mode with PKCS5
 * padding. Both methods get the same key and IV from getKeyBytes, so only this same derivation can
 * read a file back. Neither method throws: errors are printed, and a failed load returns null.
 */
package app.login;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedObjectStore extends Activity
{
	// Builds a 16-byte value used both as the AES key and as the IV
	public static byte[] getKeyBytes()
	{	    
		try{
			String pass = "";
			// The literal has 8 characters, so two appends give 16; substring keeps exactly 16.
			while(pass.length() < 16)
				pass += "S1m0b!Le";
			
			return pass.substring(0, 16).getBytes("UTF-8");
			} 
		catch (UnsupportedEncodingException e){
			e.printStackTrace();
			}
		// Reached only if UTF-8 is unsupported; the callers then fail building SecretKeySpec and
		// catch it.
		return null;
	}

	public static void saveObject(Context context, String filename, Object object)
	{
		try
		{
			// Without an append flag, each save overwrites any earlier file of that name.
			FileOutputStream writer = context.openFileOutput(filename, Context.MODE_PRIVATE);
			try
			{
		    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecretKeySpec keySpec = new SecretKeySpec(getKeyBytes(), "AES");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(getKeyBytes()));
			
			CipherOutputStream fileOut = new CipherOutputStream(writer, cipher);			
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(object);
			out.flush();
			// Closing the object stream closes the cipher stream beneath it, which writes the
			// final padded block.
			out.close();
			
			writer.flush();
			writer.close();
			fileOut.close();
			}
			finally
			{
				writer.close();
			}
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	}
	
	public static Object loadObject(Context context, String filename)
	{
		Object object = null;
		
		try
		{
			FileInputStream reader = context.openFileInput(filename);
			try
			{
			Cipher cipher;
	        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        SecretKeySpec keySpec = new SecretKeySpec(getKeyBytes(), "AES");
	        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(getKeyBytes()));
	        
	        CipherInputStream fileIn = new CipherInputStream(reader, cipher);
	        ObjectInputStream in = new ObjectInputStream(fileIn);
	        // A missing file, a different key or an unknown class leaves object null.
	        object = in.readObject();
	        in.close();
	        reader.close();
	        fileIn.close();
			}
			finally
			{
				reader.close();
			}
	    }
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return object;
	}
	
}
