package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Turns a fetched stream into data. */
@FunctionalInterface
public interface StreamDecoder<TData> {

	/** Passes the stream on as it is. */
	StreamDecoder<InputStream> IDENTITY = in -> in;

	TData decode(InputStream in) throws IOException;
}
