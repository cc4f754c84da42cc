package unnamed;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public class MappedFetcher<TKey, TResource> implements DataFetcher<TKey> {

	private final Function<TKey, TResource> mapper;
	private final Class<TKey> keyClass;
	private final DataFetcher<TResource> inner;

	public MappedFetcher(Function<TKey, TResource> mapper, Class<TKey> keyClass, DataFetcher<TResource> inner) {
		this.mapper = mapper;
		this.keyClass = keyClass;
		this.inner = inner;
	}

	@Override
	public boolean isDirect() {
		return inner.isDirect();
	}

	@Override
	public boolean exists(TKey key) {
		return inner.exists(mapper.apply(key));
	}

	@Override
	public CompletableFuture<InputStream> loadStream(TKey key) throws LoadException {
		return inner.loadStream(mapper.apply(key));
	}

	@Override
	public Class<TKey> getDataClass() {
		return keyClass;
	}

	@Override
	public String getId(TKey key) {
		return inner.getId(mapper.apply(key));
	}
}
