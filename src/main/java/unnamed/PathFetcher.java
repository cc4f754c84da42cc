package unnamed;

import pipeline.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public class PathFetcher implements DataFetcher<Path> {
  private static final String[] STRINGS;

  // Decodes the string table, which is stored as length-prefixed chunks.
  static {
    String[] strings = new String[2];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u000b';
    int offset = -1;
    java.util.Arrays.fill(strings, "");
    if (!data.isEmpty()) while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 99;
            break;
          case 1:
            mask = 81;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 4;
            break;
          case 4:
            mask = 39;
            break;
          case 5:
            mask = 23;
            break;
          default:
            mask = 70;
            break;
        }
        chars[index] = (char) (chars[index] ^ (76 ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      break;
    }
    STRINGS = strings;
  }

  @Override
  public boolean isDirect() {
    return false;
  }

  @Override
  public Class<Path> getDataClass() {
    return Path.class;
  }

  @Override
  public boolean exists(@NonNull Path resource) {
    return resource.toFile().exists();
  }

  @Override
  public String getId(@NonNull Path path) {
    return new StringBuilder(STRINGS[0]).append(path.toString()).toString();
  }

  @Override
  public CompletableFuture<InputStream> loadStream(@NonNull Path arg) throws LoadException {
    if (!exists(arg)) {
      throw new LoadException(STRINGS[1], this, arg);
    }
    try {
      InputStream inputStream = Files.newInputStream(arg);
      return CompletableFuture.completedFuture(inputStream);
    } catch (IOException e) {
      return CompletableFuture.failedFuture(e);
    }
  }
}
