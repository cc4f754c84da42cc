/*
 * Renders one job's intervals into tiles while holding a permit from a shared semaphore. The
 * constructor takes the job's bitmap, text and outline caches from its renderer. load() must run
 * first: it takes a permit, registers a keep-alive handle with the job and the caches, and loops
 * until no finished cache is empty, freeing memory and retrying when one is. render() then builds
 * and loads a Tile per interval, adds each tile's bytes to the shared counter and calls finish(),
 * which drops the handle, clears the caches and returns the permit.
 */
package unnamed;

import image.CachedBitmap;
import image.Handle;

import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class TileRenderer {
    /**
     * Set only when the job has a renderer; load, render and finish all use the three caches.
     */
    private CachedBitmap bitmapCache;
    private CachedBitmap textCache;
    private CachedBitmap outlineCache;
    // Keeps the cache loads alive while this renderer is running.
    private Handle<BufferedImage> pendingImage;

    /**
     * Read by the keep-alive handle; true from construction until finish() runs.
     */
    private boolean running;

    /**
     * Assigned after the caches, so it stays null when the constructor returns early.
     */
    Document2 job;

    private final TransferConfig limiter;
    private final TileFactory tileFactory;
    /**
     * One permit is held from load() until finish(); the retry path in load() briefly returns it
     * and takes it again.
     */
    private final Semaphore slots;
    private final Consumer listener;
    /**
     * Shared countdown of retries; each out-of-memory retry in load() takes one.
     */
    private final AtomicInteger retries;
    /**
     * Running total of loaded tile bytes, added to from render().
     */
    private final AtomicLong totalBytes;
    /**
     * Only its size is used, as the first argument of the timing message.
     */
    private final List items;

    /**
     * Holds 24 message fragments, looked up by index for log lines and listener updates.
     */
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        String[] decoded = new String[24];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int partLength = 4;
        int pos = -1;
        int key = 44;
        boolean secondBlock = false;
        // Filling first means any slot the loop does not reach holds a non-null value.
        java.util.Arrays.fill( decoded, "" );
        // The loop runs only when the first block has data; otherwise every slot keeps its fill
        // value.
        if ( !data.isEmpty() ) while ( true ) {
            pos++;
            char[] chars = data.substring( pos, pos + partLength ).toCharArray();
            int index = 0;
            do {
                int mask;
                switch ( index % 7 ) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 5;
                        break;
                    case 4:
                        mask = 5;
                        break;
                    case 5:
                        mask = 24;
                        break;
                    default:
                        mask = 93;
                        break;
                }
                // Each char is XORed with the block key combined with a mask picked by its
                // position modulo 7.
                chars[index] = (char) ( chars[index] ^ ( key ^ mask ) );
                index++;
            } while ( index < chars.length );
            decoded[count++] = new String( chars ).intern();
            pos += partLength;
            if ( pos < dataLength ) {
                // The char right after a chunk gives the length of the next chunk.
                partLength = data.charAt( pos );
                continue;
            }
            if ( secondBlock ) {
                break;
            }
            // After the first block, the same steps run over a second block with its own key and
            // first chunk length; the loop breaks when that block ends.
            secondBlock = true;
            data = "";
            dataLength = data.length();
            partLength = 29;
            pos = -1;
            key = 41;
        }
        STRINGS = decoded;
    }

    public TileRenderer(
            Document2 job,
            TransferConfig limiter,
            TileFactory tileFactory,
            Semaphore slots,
            Consumer listener,
            AtomicInteger retries,
            AtomicLong totalBytes,
            List items ) {
        this.limiter = limiter;
        this.tileFactory = tileFactory;
        this.slots = slots;
        this.listener = listener;
        this.retries = retries;
        this.totalBytes = totalBytes;
        this.items = items;
        // Set before the handle is made, so the handle reports the loads as needed from the start.
        this.running = true;
        ImageRenderer renderer = job.getRenderer();
        // Without a renderer, the constructor logs and returns with the caches, handle and job
        // unset.
        if ( renderer == null ) {
            Log.logger.error(
                    STRINGS[3] + job.getName() );
            return;
        }
        bitmapCache = renderer.getCache( EditMode.BITMAP );
        textCache = renderer.getCache( EditMode.TEXT );
        outlineCache = renderer.getCache( EditMode.OUTLINE );
        // The handle stays valid until finish() clears the running flag.
        this.pendingImage = ( source ) -> this.running;
        this.job = job;
    }

    public void load()
            throws InterruptedException {
        // Blocks until a permit is free; finish() gives it back.
        slots.acquire();

        Log.logger.debug( STRINGS[8] +
                     job.toString() );
        listener.accept( STRINGS[6] + job.toString() );

        boolean failed = false;
        // Only tested for null, in the retry path below.
        RegistryEntry[] proceed = Registry2.getEntries();

        // Register the keep-alive handle with the job and each cache.
        job.register( pendingImage );
        bitmapCache.register( pendingImage );
        outlineCache.register( pendingImage );
        textCache.register( pendingImage );

        // Each pass checks the three caches in turn; an empty finished cache sends control to the
        // catch block.
        do {
            try {
                // A finished cache without a value has run out of memory.
                if ( bitmapCache.isDone() ) {
                    if ( bitmapCache.getValue() == null ) {
                        throw new ExecutionException( new OutOfMemoryError(
                                STRINGS[20] ) );
                    }
                }

                if ( outlineCache.isDone() ) {
                    if ( outlineCache.getValue() == null ) {
                        throw new ExecutionException( new OutOfMemoryError(
                                STRINGS[0] ) );
                    }
                }

                if ( textCache.isDone() ) {
                    if ( textCache.getValue() == null ) {
                        throw new ExecutionException( new OutOfMemoryError(
                                STRINGS[16] ) );
                    }
                }

                // Reaching here means no finished cache was empty, so setting failed ends the
                // loop.
                failed = true;

                Log.logger.debug( STRINGS[13] +
                             job.toString() );
            } catch ( ExecutionException | CompletionException ex ) {
                // Other causes skip the cleanup, and the loop simply runs again.
                if ( ex.getCause() instanceof OutOfMemoryError ) {
                    // Measured before clearing so the amount freed can be logged; for example 900
                    // bytes before and 100 after logs 800.
                    long mem1 = outlineCache.getMemoryUsage() + textCache.getMemoryUsage() +
                                bitmapCache.getMemoryUsage();
                    // Cancel the outline job.
                    outlineCache.unregister( pendingImage );
                    // Cancel the text job.
                    textCache.unregister( pendingImage );
                    // Cancel the bitmap job.
                    bitmapCache.unregister( pendingImage );

                    // Clear the cache of the outlines.
                    outlineCache.clear();

                    // Clear the cache of the text.
                    textCache.clear();

                    // Clear the cache of the bitmap.
                    bitmapCache.clear();

                    long mem2 = outlineCache.getMemoryUsage() + textCache.getMemoryUsage() +
                                bitmapCache.getMemoryUsage();
                    // The counter is shared, so retries in other renderers also use up this count.
                    int triesLeft = retries.decrementAndGet();

                    long differential = mem1 - mem2;
                    Log.logger.debug( STRINGS[11] +
                                 PathChecks.formatSize( differential ) );

                    if ( triesLeft > 0 ) {
                        Log.logger.debug( STRINGS[5] +
                                     triesLeft + STRINGS[1] );
                        listener.accept(
                                STRINGS[18] + triesLeft + STRINGS[7] );
                        // Giving the permit back and taking it again lets a thread blocked in
                        // acquire() get it first.
                        slots.release();
                        slots.acquire();

                        if ( proceed == null ) {
                            // Jumps to the loop test, where failed is still false, so the loop
                            // repeats without the pause below.
                            continue;
                        }
                    }
                    // Reached when no retries remain or entries exist; it requests garbage
                    // collection and waits one second before checking again.
                    Log.logger.debug(
                            STRINGS[4] );
                    System.gc();
                    Thread.sleep( 1000 );
                }
            }
        } while ( !failed );
        Log.logger.debug( STRINGS[15] +
                     job.toString() );
    }

    public List<Tile> render( List<Interval> set ) {

        RegistryEntry[] unwrap = Registry2.getEntries();

        // Copying the caller's list means later changes to it do not affect the stream.
        CopyOnWriteArrayList<Interval> all = new CopyOnWriteArrayList( set );

        Log.logger.debug( STRINGS[17] +
                     job.toString() );
        listener.accept( STRINGS[21] +
                         job.toString() );
        long ms = System.currentTimeMillis();
        Stream<Tile> tileSupplier = all.stream().
                map( ( innerBox ) -> {
                    // The limit is fetched per interval; a limit of zero or less becomes 132.
                    int nominal =
                            limiter.getLimit(
                                    job.getLimitKey() );
                    if ( nominal <= 0 ) {
                        nominal = 132;
                    }

                    double newSize;

                    // With a limit of 132, an interval starting at 140 is dropped, while one
                    // starting at 100 with width 50 gives a tile of width 50.
                    if ( nominal <= innerBox.getStart() ) {
                        return null;
                    }

                    // Width of this tile, capped at the nominal size.
                    newSize = Math.min( innerBox.getWidth(), nominal );

                    return new Tile( job,
                            tileFactory,
                            job.getSource(),
                            innerBox.getStart(),
                            newSize,
                            Tile.DEFAULT );
                } ).filter( Objects::nonNull ).parallel();

        // Stays true unless both caches are done; then it is true only when registry entries
        // exist.
        boolean degraded = true;
        if ( bitmapCache.isDone() &&
             outlineCache.isDone() ) {
            // peek is lazy, so tiles load only when the stream is collected below.
            tileSupplier =
                    tileSupplier.peek( Tile::load );
            degraded = unwrap != null;
            if ( degraded ) {
                Registry2.mark( "" );
            }
        }

        if ( degraded ) {
            Log.logger.error(
                    STRINGS[12] + job.getName() +
                    STRINGS[10] );
            listener.accept(
                    STRINGS[2] + job.getName() + STRINGS[19] );

            long span = job.getMemory( new EditMode[]{ EditMode.FULL } );
            // Split a quarter of the job's memory evenly across the tiles.
            long desiredBytes = (long) ((double) ( span / 4L ) / all.size());

            listener.accept( STRINGS[22] +
                             desiredBytes );

            // If both branches apply, each tile is loaded twice, first without a size and then
            // with desiredBytes.
            tileSupplier = tileSupplier.
                    peek( ( cached ) -> cached.load(
                            desiredBytes ) );
        }

        // The later sequential() call makes the whole pipeline, mapping and loads included, run on
        // one thread; results keep interval order.
        List<Tile> results = tileSupplier.peek( ( tile ) -> this.totalBytes.addAndGet(
                        tile.getByteCount() ) ).sequential().
                collect(
                        Collectors.toList() );

        long mst = System.currentTimeMillis();

        // The message gets the item count, the job name and the elapsed milliseconds.
        String pattern = STRINGS[23];
        Log.logger.debug( MessageFormat.format( pattern, items.size(),
                job.getName(), mst - ms ) );
        listener.accept( MessageFormat.format( pattern, items.size(),
                job.getName(),
                mst - ms ) );

        // Calling finish() here means each render() must follow its own load().
        finish();
        return results;
    }

    /**
     * Undoes load(): the handle stops reporting the loads as needed, every registration is dropped
     * and the caches are cleared.
     */
    private void finish() {
        // Stop keeping the loads alive.
        this.running = false;
        job.unregister( pendingImage );

        outlineCache.unregister( pendingImage );
        textCache.unregister( pendingImage );
        bitmapCache.unregister( pendingImage );

        // Free the cached data.
        outlineCache.clear();
        textCache.clear();
        bitmapCache.clear();

        Log.logger.debug( STRINGS[9] +
                     job.toString() );
        listener.accept( STRINGS[14] +
                         job.toString() );

        System.gc();
        // Released last, so another renderer's load() starts only after this one's caches have
        // been cleared.
        slots.release();
    }
}
