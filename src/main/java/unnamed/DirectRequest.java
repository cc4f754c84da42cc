package unnamed;

public class DirectRequest<TResource, TData> extends DataRequest<TResource, TData> {

	public DirectRequest(CachePolicy cachePolicy, Class<TResource> resourceClass, Class<TData> dataClass,
			DataFetcher<TResource> fetcher, StreamDecoder<TData> decoder) {
		super(cachePolicy, resourceClass, dataClass, fetcher, decoder);
	}
}
