/*
 * Rewrites an XML file in place so that chosen elements hold a pose: the rotation as four
 * quaternion components and the translation as three. writePose reads the file's record, parses
 * the document through it, finds the target elements or creates one, replaces their rotation and
 * translation children, then serializes the root back through a BackupWriter using the record's
 * compression settings. It then stores the new content and file lengths in the record and writes
 * it. savePose splits a Matrix into the two inputs writePose takes. Element names and output
 * settings come from the tags table, which the static block fills at class load.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import geometry2.AffineMatrix;
import geometry2.Matrix;
import geometry2.MutableVector3d;

import org.apache.commons.io.output.CountingOutputStream;
import org.jogamp.vecmath.Quat4f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PoseWriter {
   /**
    * File read and rewritten by writePose; set only by the constructor.
    */
   private Path path;
   private static final String[] tags;

   public PoseWriter(Path path) {
      this.path = path;
   }

   /**
    * Fills an AffineMatrix and a MutableVector3d from the matrix and returns whatever writePose
    * returns.
    */
   public boolean savePose(Matrix matrix4) {
      AffineMatrix affineMatrix = new AffineMatrix();
      matrix4.get(affineMatrix);
      MutableVector3d matrix4dTransl = new MutableVector3d();
      matrix4.get(matrix4dTransl);
      return this.writePose(affineMatrix, matrix4dTransl);
   }

   public boolean writePose(AffineMatrix affineMatrix, MutableVector3d matrix4dTransl) {
      // Only compared with 0, which changes how the element loop below starts.
      int mode = Flags.get();

      try {
         File cloudFile = this.path.toFile();
         // The record is read first because opening the input needs it, and its compression fields
         // are reused when writing back.
         FileRecord2 cloudRecord = XmlFiles.readRecord(cloudFile);
         Document settingsDoc = XmlFiles.parse(XmlFiles.openInput(cloudFile, cloudRecord));
         // With no document nothing is written and false is returned.
         if (settingsDoc == null) {
            return false;
         }

         Element rootElement = settingsDoc.getDocumentElement();
         rootElement.normalize();
         List metalist = XmlAttributes.toElementList(rootElement.getElementsByTagName(tags[22]));
         // When no target elements exist, one is created under the path tags[8] then tags[25]; a
         // missing parent throws IOException, which is logged and gives false.
         if (PathChecks.isEmpty((Collection) metalist)) {
            metalist = new ArrayList(1);
            Element metadataEl = (Element) rootElement.getElementsByTagName(tags[8]).item(0);
            if (metadataEl == null) {
               throw new IOException(tags[5]);
            }

            Element positionEl = (Element) metadataEl.getElementsByTagName(tags[25]).item(0);
            if (positionEl == null) {
               throw new IOException(tags[0]);
            }

            Element positionElement = XmlAttributes.appendChild(positionEl, tags[18], "");
            metalist.add(positionElement);
         }

         Quat4f quat = new Quat4f();
         quat.set(affineMatrix);
         Iterator iterator = metalist.iterator();
         // with mode 0 the first element is taken before hasNext is asked
         boolean checkNext = mode != 0;

         // The list always holds at least one element here, so the unchecked first next() cannot
         // fail; every element is updated.
         while (!checkNext || iterator.hasNext()) {
            Element metaElement = (Element) iterator.next();
            metaElement.setAttribute(tags[10], tags[1]);
            Node positionNode = metaElement.getElementsByTagName(tags[6]).item(0);
            // If the first matching descendant is missing or not an Element, a new child is
            // appended instead.
            if (!(positionNode instanceof Element)) {
               positionNode = XmlAttributes.appendChild(metaElement, tags[13], "");
            }

            Element gsPosition = (Element) positionNode;
            // Setting empty text content removes all existing children, so saving again replaces
            // the components instead of adding more.
            gsPosition.setTextContent("");
            gsPosition.setAttribute(tags[9], tags[15]);
            // Four children are written in x, y, z, w order; the first gets attribute value
            // tags[19], the rest tags[11].
            XmlAttributes.appendChild(gsPosition, "", String.valueOf(quat.x)).setAttribute(tags[9], tags[19]);
            XmlAttributes.appendChild(gsPosition, "", String.valueOf(quat.y)).setAttribute(tags[9], tags[11]);
            XmlAttributes.appendChild(gsPosition, "", String.valueOf(quat.z)).setAttribute(tags[9], tags[11]);
            XmlAttributes.appendChild(gsPosition, "", String.valueOf(quat.w)).setAttribute(tags[9], tags[11]);
            positionNode = metaElement.getElementsByTagName(tags[14]).item(0);
            if (!(positionNode instanceof Element)) {
               positionNode = XmlAttributes.appendChild(metaElement, tags[2], "");
            }

            Element txElement = (Element) positionNode;
            txElement.setAttribute(tags[9], tags[15]);
            // Same clearing for the translation, followed by three children x, y, z.
            txElement.setTextContent("");
            XmlAttributes.appendChild(txElement, "", String.valueOf(matrix4dTransl.x)).setAttribute(tags[9], tags[11]);
            XmlAttributes.appendChild(txElement, "", String.valueOf(matrix4dTransl.y)).setAttribute(tags[9], tags[11]);
            XmlAttributes.appendChild(txElement, "", String.valueOf(matrix4dTransl.z)).setAttribute(tags[9], tags[11]);
            checkNext = true;
         }

         rootElement.normalize();

         // The counting stream sits in front of BackupWriter, so its count is the size of the XML
         // as handed to it, before any compression.
         try (BackupWriter outputStream = new BackupWriter(cloudFile, cloudRecord.compressed, cloudRecord.compressionLevel);
              CountingOutputStream countingStream = new CountingOutputStream(outputStream)) {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(tags[3], tags[4]);
            t.setOutputProperty(tags[20], tags[17]);
            t.setOutputProperty(tags[23], tags[16]);
            t.setOutputProperty(tags[7], tags[24]);
            t.setOutputProperty(tags[21], "");
            t.transform(new DOMSource(rootElement), new StreamResult(countingStream));
            long newCloudSize = cloudRecord.contentLength;
            // contentLength becomes the number of serialized bytes.
            cloudRecord.contentLength = countingStream.getByteCount();
         }

         // Read after the streams are closed, so it reflects the bytes now on disk.
         cloudRecord.fileLength = cloudFile.length();
         // If writing the record fails, the file has already been rewritten but the method returns
         // false.
         XmlFiles.writeRecord(cloudFile, cloudRecord);
         return true;
      } catch (TransformerException e) {
         Log.logger.error(tags[26]);
         Log.logger.error(Log.stackTrace(e));
      } catch (IOException e) {
         Log.logger.error(tags[12]);
         Log.logger.error(Log.stackTrace(e));
      }

      return false;
   }

   static {
      String decoderInput = "";
      int decoderStartPoint = decoderInput.length();
      int decoderFrameSize = 28;
      int capturePoint = -1;
      String[] decoderDestination = new String[27];
      java.util.Arrays.fill(decoderDestination, "");
      int decoderDestinationPosition = 0;
      int partKey = 68;
      boolean lastPart = false;

      // Runs while the current input has characters, using the same length-prefixed frames as the
      // other loader; here the first frame is 28 characters, and the second input starts with size
      // 11 and key 70.
      while (decoderStartPoint > 0) {
         ++capturePoint;
         char[] decoderChars = decoderInput.substring(capturePoint, capturePoint + decoderFrameSize).toCharArray();
         int decoderPositionInFrame = 0;

         // every character is xored with the part key and a seven-step mask
         do {
            int mask;
            switch (decoderPositionInFrame % 7) {
            case 0:
               mask = 54;
               break;
            case 1:
               mask = 53;
               break;
            case 2:
               mask = 54;
               break;
            case 3:
               mask = 96;
               break;
            case 4:
               mask = 84;
               break;
            case 5:
               mask = 8;
               break;
            default:
               mask = 93;
            }

            // At position 0 the combined key is 68 ^ 54 = 114.
            decoderChars[decoderPositionInFrame] = (char) (decoderChars[decoderPositionInFrame] ^ (partKey ^ mask));
            ++decoderPositionInFrame;
         } while (decoderPositionInFrame < decoderChars.length);

         decoderDestination[decoderDestinationPosition++] = new String(decoderChars).intern();
         capturePoint += decoderFrameSize;
         if (capturePoint < decoderStartPoint) {
            decoderFrameSize = decoderInput.charAt(capturePoint);
         } else if (lastPart) {
            break;
         } else {
            decoderInput = "";
            decoderStartPoint = decoderInput.length();
            decoderFrameSize = 11;
            capturePoint = -1;
            partKey = 70;
            lastPart = true;
         }
      }

      tags = decoderDestination;
   }
}
