package unnamed;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface StreamDecoder<TData> {

	StreamDecoder<InputStream> IDENTITY = in -> in;

	TData decode(InputStream in) throws IOException;
}
