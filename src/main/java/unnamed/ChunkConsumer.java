/*
 * Defines a callback that receives a data source with a byte buffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;

public interface ChunkConsumer extends BiConsumer<DataSource, ByteBuffer> {
}
