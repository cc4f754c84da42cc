package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;

public class ImageSplitter {

	private static final int RGB_MASK = 0x00FFFFFF;
	private static final int LSB_CLEAR_MASK = 0x00FEFEFE;

	private static final byte[] headerBytes;

	public static JTextArea logArea;

	private java.nio.file.Path outputDir;

	private static final String newline = "\n";

	private static final String[] strings;

	//decodes the string table used for log messages and file names
	static {
		String[] decoded = new String[39];
		int count = 0;
		String blob = "";
		int blobLength = "".length();
		char chunkLength = '\u000b';
		int pos = -1;
		int key = 90;
		boolean secondBlob = false;
		java.util.Arrays.fill(decoded, "");
		if(blobLength > 0)while(true){
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do{
				int mix;
				switch(index % 7){
				case 0:mix = 82;break;
				case 1:mix = 75;break;
				case 2:mix = 90;break;
				case 3:mix = 2;break;
				case 4:mix = 60;break;
				case 5:mix = 43;break;
				default:mix = 88;break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mix));
				index++;
			}while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			if((pos += chunkLength) < blobLength){
				chunkLength = blob.charAt(pos);
				continue;
			}
			if(secondBlob)break;
			//the second block is decoded with another key
			blob = "";
			blobLength = "".length();
			chunkLength = '\u0003';
			pos = -1;
			key = 59;
			secondBlob = true;
		}
		strings = decoded;
		headerBytes = new byte[]{};
		logArea = new JTextArea();
	}

	public ImageSplitter(){}

	public BufferedImage readImage(String filename){


		try{

			long startTime = System.currentTimeMillis();

			BufferedImage currentInput= ImageIO.read(new File(filename));

			if(logArea != null)
				logArea.append(strings[24] + filename + strings[34] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

			return currentInput;
		}catch(IOException e){
			Log.logger.debug(Log.stackTraceOf(e));
		}

		return null;
	}

	public byte[] readBytes(String filename){

		try{

			long startTime = System.currentTimeMillis();

			byte[] bytes = Files.readAllBytes(Paths.get(filename));

			if(logArea != null)
				logArea.append(strings[26] + filename + strings[12] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

			return bytes;

		}catch(Exception e){
			Log.logger.debug(Log.stackTraceOf(e));
		}
		return null;
	}

	public void writePng(BufferedImage outputImg, String filename){

		long startTime = System.currentTimeMillis();

		ImageIo.save(outputImg,filename,ImageFormat.PNG);

		if(logArea != null)
			logArea.append(strings[20] + filename + strings[34] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

	}

	public void writeBytes(byte[] toWrite, String filename){

		long startTime = System.currentTimeMillis();

		try{
			FileOutputStream out = new FileOutputStream(filename);
			out.write(toWrite);
			out.close();
		}catch(Exception e){Log.logger.debug(Log.stackTraceOf(e));}


		if(logArea != null)
			logArea.append(strings[9] + filename + strings[34] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");
	}

	public static BufferedImage decodeImage(byte[] receiveImg){

		InputStream in = new ByteArrayInputStream(receiveImg);
		BufferedImage ret = null;
		try {
			ret = ImageIO.read(in);
		} catch (IOException e) {
			Log.logger.debug(Log.stackTraceOf(e));
		}
		
		return ret;

	}

	public static byte[] encodePng(BufferedImage input){

		byte[] ret = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(input, ImageFormat.PNG.getName(), baos);
			baos.flush();
			ret = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			Log.logger.debug(Log.stackTraceOf(e));
		}
		
		return ret;
	}

	//interleaves the 16-bit halves of height and width into the first eight bytes, then copies the input after the header
	private byte[] embedDimensions(byte[] in, int h, int w){

		long startTime = System.currentTimeMillis();

		byte[] output = new byte[in.length];

		byte[] heightBytes = ByteBuffer.allocate(4).putInt(h).array();
		byte[] widthBytes = ByteBuffer.allocate(4).putInt(w).array();

		System.arraycopy(heightBytes, 0, output, 0, 2);
		System.arraycopy(widthBytes, 0, output, 2, 2);

		System.arraycopy(heightBytes, 2, output, 4, 2);
		System.arraycopy(widthBytes, 2, output, 6, 2);

		System.arraycopy(in, headerBytes.length, output, headerBytes.length, in.length - headerBytes.length);


		if(logArea != null)
			logArea.append(strings[7] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

		return output;

	}

	//copies the header bytes over the start of the array
	private byte[] restoreHeader(byte[] in){

		long startTime = System.currentTimeMillis();

		try{

			byte[] output = new byte[in.length];

			System.arraycopy(headerBytes, 0, output, 0, headerBytes.length);

			System.arraycopy(in, headerBytes.length, output, headerBytes.length, in.length - headerBytes.length);

			if(logArea != null)
				logArea.append(strings[27] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

			return output;
		}catch(Exception e){Log.logger.debug(Log.stackTraceOf(e));}

		return null;
	}

	public Dimension readDimensions(byte[] in){

		byte[] heightBytes = new byte[4];
		byte[] widthBytes = new byte[4];

		System.arraycopy(in, 0, heightBytes, 0, 2);
		System.arraycopy(in, 2, widthBytes, 0, 2);

		System.arraycopy(in, 4, heightBytes, 2, 2);
		System.arraycopy(in, 6, widthBytes, 2, 2);

		int height = ByteBuffer.allocate(4).put(heightBytes).getInt(0);
		int width = ByteBuffer.allocate(4).put(widthBytes).getInt(0);

		return new Dimension(width,height);

	}

	private BufferedImage combineChannels(BufferedImage alphaChannel, BufferedImage colorChannels, BufferedImage trackedBits){

		int height = alphaChannel.getHeight();
		int width = alphaChannel.getWidth();

		BufferedImage outImageRGBA = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

		int color = 0;
		int alphaColor = 0;
		int tracked = 0;

		long startTime = System.currentTimeMillis();

		for(int y = 0; y < height; y++){
			for(int x  = 0; x < width; x++){


				color = colorChannels.getRGB(x, y);
				alphaColor = alphaChannel.getRaster().getSample(x, y, 0);
				tracked = trackedBits.getRGB(x, y) & RGB_MASK;

				if(tracked == 0xFFFFFF){

					color = color & LSB_CLEAR_MASK;
				}else{

					color |= 0x1;
				}

				outImageRGBA.setRGB(x, y, ((alphaColor & 0x000000ff) << 24) | color & RGB_MASK);
			}
		}

		if(logArea != null)
			logArea.append(strings[21] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

		return outImageRGBA;
	}

	private void splitChannels(BufferedImage inImage, BufferedImage outStandard, BufferedImage outAlpha){

		int height = inImage.getHeight();
		int width = inImage.getWidth();

		int color = 0;
		int tracked = 0;

		final byte[] alphaOut = ((DataBufferByte) outAlpha.getRaster().getDataBuffer()).getData();

		long startTime = System.currentTimeMillis();

		for(int y = 0; y < height; y++){
			for(int x  = 0; x < width; x++){

				color = inImage.getRGB(x, y);


				tracked = (color >> 24) & 0xFF;
				outStandard.setRGB(x, y, ((color >> 16) & 0xFF) << 16 | ((color >> 8) & 0xFF) << 8  | color & 0xFF);

				alphaOut[x + (y * width)] = (byte)tracked;

			}
		}

		outAlpha.getRaster().setDataElements(0, 0, width, height, alphaOut);

		if(logArea != null)
			logArea.append(strings[15] + (System.currentTimeMillis() - startTime) + strings[32] + "\n");

	}

	private BufferedImage buildMaskImage(byte[] inByte){

		long startTime = System.currentTimeMillis();

		BufferedImage inputImage = decodeImage(inByte);
		BufferedImage maskImage = new BufferedImage(inputImage.getWidth(), inputImage.getHeight(), BufferedImage.TYPE_INT_RGB);

		int height = inputImage.getHeight();
		int width = inputImage.getWidth();

		//pixels whose red, green and blue lowest bits are all clear become white
		for(int y = 0; y < height; y++){
			for (int  x = 0; x < width; x++){

				if((inputImage.getRGB(x, y) & 0x00010101) == 0)maskImage.setRGB(x, y, 0xFFFFFF);

			}
		}

		if(logArea != null)
			logArea.append(strings[29] + (System.currentTimeMillis() - startTime) + strings[13] + "\n");

		return maskImage;



	}

	private void deleteFiles(String outDir, String[] extra){

		for(int i = 0; i < extra.length; i++){
			if(extra[i].contains(strings[38]) || extra[i].contains(strings[33])){
				continue;
			}
			File toDelete = new File(outDir + "" + extra[i]);
			if(toDelete.delete()){
				if(logArea != null)logArea.append(strings[31] + toDelete.getAbsolutePath() + "\n");
			}else{
				if(logArea != null)logArea.append(strings[3] + toDelete.getAbsolutePath() + "\n");
			}
		}

	}

	public void combineDirectory(File in){

		String[] files = in.list();
		String outDir = in.getAbsolutePath();
		boolean found = false;
		String shortName = "";
		String suffix = "";
		BufferedImage colorMain = null;
		BufferedImage alphaMain = null;
		BufferedImage colorBits = null;
		for(int z = 0; z < 2; z++){
			switch(z){
			case 0:break;
			case 1:suffix = strings[5];break;
			}
			colorMain = null;
			alphaMain = null;
			colorBits = null;

			for(int i = 0; i < files.length; i++){

				if(files[i].contains(strings[35] + suffix + "")){
					shortName = files[i].subSequence(0, files[i].indexOf(strings[36] + suffix + "")).toString();
					colorMain =	readImage(outDir + "" + files[i]);
				}
				if(files[i].contains(strings[14] + suffix + ""))colorBits = readImage(outDir + "" + files[i]);
				if(files[i].contains(strings[16] + suffix + ""))alphaMain = readImage(outDir + "" + files[i]);
			}
			if(alphaMain != null && colorMain != null && colorBits != null){

				int h = colorMain.getHeight();
				int w = colorMain.getWidth();
				byte[] written = embedDimensions(encodePng(combineChannels(alphaMain, colorMain, colorBits)), h, w);
				if(written == null){
					found = false;
					continue;
				}
				
				writeBytes(written, outDir + "" + shortName + suffix + strings[18]);

				found = true;
			}
		}
		
		if(found){

			deleteFiles(outDir, files);
		}

		if(logArea != null)logArea.append(strings[25] + in + "\n");

	}

	public void splitDirectory(File inDir){

		String outDir = inDir.getAbsolutePath();
		String[] files = inDir.list();
		int dimensionIndex = 0;
		String shortName = "";
		String colorName = "";
		String alphaName = "";
		String maskName = "";

		for(int i = 0; i < files.length; i++){

			if(files[i].endsWith(strings[37])){

				dimensionIndex = files[i].indexOf(strings[18]);
				shortName = files[i].subSequence(0,dimensionIndex).toString();
				colorName = outDir + "" + shortName + strings[2];
				alphaName =	outDir + "" + shortName + strings[23];
				maskName = outDir + "" + shortName + strings[6];
				
				byte[] royalHalfFile = restoreHeader(readBytes(outDir + "" + files[i]));
				BufferedImage splitHalf = decodeImage(royalHalfFile);
				BufferedImage outStandard = new BufferedImage(splitHalf.getWidth(), splitHalf.getHeight(),BufferedImage.TYPE_INT_RGB);
				BufferedImage outAlpha = new BufferedImage(splitHalf.getWidth(), splitHalf.getHeight(),BufferedImage.TYPE_BYTE_GRAY);
				splitChannels(splitHalf, outStandard, outAlpha);
				writePng(outStandard,colorName);
				writePng(outAlpha, alphaName);
				writePng(buildMaskImage(royalHalfFile), maskName);
			}
			
		}
		if(logArea != null)logArea.append(strings[1] + inDir + "\n");
	}

	public  ArrayList<File> collectOutputFiles(File outDir){
		
		ArrayList<File> toZip = new ArrayList<File>();
		
		String[] filelist = outDir.list();
		String projectDir = "";

		for(int fileName = 0; fileName < filelist.length; fileName++){

			if(filelist[fileName].equals(strings[28]))projectDir = outDir.getAbsolutePath() + "" + filelist[fileName];

		}

		if(projectDir.equals(""))return toZip;

		Path dataPath = Paths.get(projectDir,strings[30]);
		outputDir = Paths.get(projectDir,strings[4]);
		copyRecursively(dataPath.toFile(), outputDir.toFile());
		String[] models = dataPath.toFile().list();

		for(int fileName = 0; fileName < models.length; fileName++){

			Path modelPath = dataPath.resolve(models[fileName]);
			
			if(modelPath.toFile().isDirectory()){
				
				if(!modelPath.endsWith(strings[11])){
					
					Path resultsFolder = Paths.get(modelPath + strings[19]);
					String[] resultsFiles = resultsFolder.toFile().list();
					
					for(int file = 0; file < resultsFiles.length; file++){

						Path result = resultsFolder.resolve(resultsFiles[file] + strings[10]);
						logArea.append(result.toString() + "\n");
						toZip.add(result.toFile());

					}
					
				}
				
			}
		}
		
		return toZip;
	}

	public static void copyRecursively(File input, File dest){

		try{

			if(!input.exists()){
				if(logArea != null)logArea.append(strings[0] + input.getAbsolutePath() + strings[17] + "\n");
				return;
			}	

			if (input.isDirectory()){
				if (!dest.exists()){
					dest.mkdir();
					if(logArea != null)logArea.append(strings[8] + input + strings[22] + dest + "\n");
				}
				String[] files = input.list();
				for (String file : files){
					File srcFile = new File(input, file);
					File destFile = new File(dest, file);
					copyRecursively(srcFile, destFile);
				}
			} else{

				InputStream in = new FileInputStream(input);       
				OutputStream out = new FileOutputStream(dest); 

				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0){
					out.write(buf, 0, len);
				}
				in.close();
				out.close();

			} 
		}catch(IOException e){
			Log.logger.debug(Log.stackTraceOf(e));
		}
		
	}
	
}
