package unnamed;

import pipeline.NonNull;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * The strategy used to determine how to load data for a particular key.
 *
 * @param <TResource> The type for the unique identifier for the particular DataFetcher.
 */
public interface DataFetcher<TResource> {
  boolean isDirect();

  boolean exists(@NonNull TResource path);

  /**
   * Attempt to fetch data from the fetcher asynchronously.
   */
  CompletableFuture<InputStream> loadStream(@NonNull TResource arg) throws LoadException;

  /**
   * Converts this class to a {@link DataRequest} using the specified decoder to wrap
   * the fetched data in a local context.
   */
  default <TData> DataRequest<TResource, TData> buildLoader(@NonNull StreamDecoder<TData> wrapper,
                                                            @NonNull CachePolicy cachePolicy,
                                                            @NonNull Class<TData> cls) {
    return create(this, wrapper, cachePolicy, cls);
  }

  /**
   * Converts this class to a {@link DataRequest} using the specified function to wrap
   * the fetched data in a local context. See {@link #loadStream(Object)}
   */
  default <TData> DataRequest<TResource, TData> buildLoader(@NonNull Function<InputStream, TData> wrapper,
                                                            @NonNull CachePolicy cachePolicy,
                                                            @NonNull Class<TData> cls) {
    return create(this, wrapper::apply, cachePolicy, cls);
  }

  /**
   * Converts this class to a {@link DataRequest} of the raw streams, using the
   * default {@link CachePolicy}. See {@link #loadStream(Object arg)}
   */
  default DataRequest<TResource, InputStream> asStream() {
    return asStream(CachePolicy.DEFAULT);
  }

  default DataRequest<TResource, InputStream> asStream(CachePolicy cachePolicy) {
    return create(this, StreamDecoder.IDENTITY, cachePolicy, InputStream.class);
  }

  Class<TResource> getDataClass();

  String getId(TResource resource);

  static <TResource, TData> DataRequest<TResource, TData> create(@NonNull DataFetcher<TResource> dataFetcher,
                                                                 StreamDecoder<TData> wrapper,
                                                                 @NonNull CachePolicy cachePolicy,
                                                                 @NonNull Class<TData> cls) {
    if (dataFetcher.isDirect()) {
      return new DirectRequest<>(cachePolicy, dataFetcher.getDataClass(), cls, dataFetcher, wrapper);
    }
    return new DeferredRequest<>(cachePolicy, dataFetcher.getDataClass(), cls, dataFetcher, wrapper);
  }

  default <TKeyNew> DataFetcher<TKeyNew> mapKeys(Function<TKeyNew, TResource> mapper, Class<TKeyNew> clazz) {
    return new MappedFetcher<TKeyNew, TResource>(mapper, clazz, this);
  }
}
