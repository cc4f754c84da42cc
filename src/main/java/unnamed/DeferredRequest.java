package unnamed;

public class DeferredRequest<TResource, TData> extends DataRequest<TResource, TData> {

	public DeferredRequest(CachePolicy cachePolicy, Class<TResource> resourceClass, Class<TData> dataClass,
			DataFetcher<TResource> fetcher, StreamDecoder<TData> decoder) {
		super(cachePolicy, resourceClass, dataClass, fetcher, decoder);
	}
}
