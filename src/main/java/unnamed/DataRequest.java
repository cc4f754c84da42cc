package unnamed;

public abstract class DataRequest<TResource, TData> {

	protected final CachePolicy cachePolicy;
	protected final Class<TResource> resourceClass;
	protected final Class<TData> dataClass;
	protected final DataFetcher<TResource> fetcher;
	protected final StreamDecoder<TData> decoder;

	protected DataRequest(CachePolicy cachePolicy, Class<TResource> resourceClass, Class<TData> dataClass,
			DataFetcher<TResource> fetcher, StreamDecoder<TData> decoder) {
		this.cachePolicy = cachePolicy;
		this.resourceClass = resourceClass;
		this.dataClass = dataClass;
		this.fetcher = fetcher;
		this.decoder = decoder;
	}
}
