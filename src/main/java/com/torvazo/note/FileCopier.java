/*
 * Copies one file to another through NIO channels. It creates the target if it is absent and
 * returns true, or propagates an IOException.
 */
package com.torvazo.note;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {
	
	public static boolean copyFile(File src, File target) throws IOException   
	{   
		// An existing target is overwritten, since FileOutputStream truncates it on opening.
		if(!target.exists()){
			target.createNewFile();
		}  
		
		 FileChannel inChannel = null;
		 FileChannel outChannel = null;
	    
		try{             
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(target).getChannel();
			outChannel.transferFrom(inChannel, 0, inChannel.size()); 
		}finally{
		    // Whichever channels were opened are closed in finally, even if opening the output or
		    // the transfer throws.
		    if(inChannel != null)                
		    	inChannel.close();
		    if(outChannel != null)                
		    	outChannel.close();
		}      
	  	return true;   
 	}  
}
