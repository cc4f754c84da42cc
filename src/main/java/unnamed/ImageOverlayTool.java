package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ImageOverlayTool {

    private static final String[] messages;

    static {
        // decode the string table, read in two encoded blocks
        String[] decoded = new String[20];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        int xorKey = 6;
        boolean secondPart = false;
        java.util.Arrays.fill(decoded, "");
        if (!encoded.isEmpty()) while (true) {
            position++;
            char[] decodeChars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 49;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 96;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                decodeChars[index] = (char) (decodeChars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < decodeChars.length);
            decoded[count++] = new String(decodeChars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = 's';
            position = -1;
            xorKey = 72;
            secondPart = true;
        }
        messages = decoded;
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println(messages[18]);
            System.err.println(messages[3]);
            return;
        }

        String appDir = System.getProperty(messages[19]);

        Path base = Paths.get(appDir);    //fallback base directory
        Path path = Paths.get(args[0]); //target image name relative to base
        Path picName = path.getFileName();

        //resolve relative paths against the image's own directory, if it has one
        Path configDir = base;
        Path parent = path.getParent();
        if (parent != null) configDir = parent;

        Log.init(configDir.resolve(messages[9]));

        Path picSource = configDir.resolve(picName);
        if (picSource == null) {
            Log.logger.error(messages[7] + picSource);
        }

        //output path of the composed image
        Path picTarget = configDir.resolve(messages[0]).resolve(picName);
        double scale = Float.parseFloat(args[1].replace("", ""));
        BufferedImage imgOverlay = null;
        if (args.length >= 3) {
            Path overlayFile = Paths.get((args[2]));
            imgOverlay = ImageIo.read(overlayFile);
            //if directly loading failed.. try resolving file-name
            if (imgOverlay == null) {
                imgOverlay = ImageIo.read(configDir.resolve(overlayFile));
                if (imgOverlay == null) {
                    Log.logger.error(messages[5] + overlayFile);
                }
            }
        }
        boolean invert = false;
        if (args.length == 4) {
            invert = messages[1].equals(args[3]);
        }
        BufferedImage image = ImageOverlayTool.composeImage(picSource, picTarget, scale, imgOverlay, invert);
        try {
            if (DataDir.exists(picTarget)) {
                Log.logger.info(String.format(messages[14], picTarget));
                ImageIo.write(image, picTarget.toFile(), ImageFormat.formatOf(picTarget.toFile()));
                Log.logger.info(messages[13] + picTarget.toString());
            } else {
                Log.logger.error(messages[6] + picTarget);
                Log.logger.error(messages[4]);
            }
        } catch (Exception e) {
            Log.logger.error(messages[2] + picTarget);
            Log.logger.error(messages[4]);
        }
    }

    public static BufferedImage composeImage(Path picSource, Path picTarget, double scale, BufferedImage imgOverlay, boolean invertWithOverlay) {
        boolean verbose = MainWindow3.getMode() != 0;
        Log.logger.info(String.format(messages[10], picSource));
        BufferedImage image = ImageIo.read(picSource);
        Log.logger.info(messages[17]);
        double delta;
        if (!invertWithOverlay) {
            //format 'delta' to fit image manipulation method
            delta = scale - 0.5;
            Log.logger.info(String.format(messages[15], scale * 100));
            image = ColorUtil.shade(image, delta);
        }
        Log.logger.info(messages[11]);
        if (imgOverlay != null) {
            if (imgOverlay.getWidth() != image.getWidth()) {
                float factor = (float) image.getWidth() / (float) imgOverlay.getWidth();
                imgOverlay = ImageIo.resize(imgOverlay, image.getWidth(), (int) (factor * imgOverlay.getHeight()));
            }
            if (invertWithOverlay) {
                Log.logger.info(String.format(messages[16], (0.5 - scale) * 100));
                imgOverlay = ColorUtil.shade(imgOverlay, 0.5 - scale);
                if (verbose) Log.logger.info(messages[12]);
            } else {
                Log.logger.info(messages[12]);
            }
            image.createGraphics().drawImage(imgOverlay, 0, image.getHeight() - imgOverlay.getHeight(), null);
            Log.logger.info(messages[8]);
        }
        return image;
    }
}
