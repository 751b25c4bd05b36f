/*
 * Reports whether a campaign id and a shared global key are each fresh at the current time. Both
 * lookups go to a FrequencyStore that a LazyValue creates from a context supplier on first use.
 * checkFrequency folds the two results into one code from 1 to 4.
 */
package frequency;

import android.content.Context;

import components.ContextSupplier;
import components.LazyValue;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import provider.ValueProvider;

public class FrequencyCapChecker implements FrequencyInfo {
  public static final int DEFAULT_FLAGS = 0;

  public ValueProvider<FrequencyStore> storageProvider;
  private static final String GLOBAL_PREFIX = "fire-global";

  public FrequencyCapChecker(Context context, Set<FrequencyListener> set) {
    LazyValue lazySP = new LazyValue<>(new ContextSupplier(context));

    new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), WorkerThreadFactory.INSTANCE);
    this.storageProvider = lazySP;

  }


  // 4: both fresh, 3: only global, 2: only the given id, 1: neither
  @Override
  public int checkFrequency(String campaignId) {
    // A single timestamp is used for both checks, so both are judged at the same instant.
    long millis = System.currentTimeMillis();
    boolean campaignFresh = this.storageProvider.get().isFresh(campaignId, millis);
    boolean globalFresh = false;
    FrequencyStore store = this.storageProvider.get();
    // Only the global check holds the store's lock; the campaign check runs outside it.
    synchronized (store) {
      globalFresh = store.isFresh(GLOBAL_PREFIX, millis);
    }

    if (campaignFresh && globalFresh) {
      return 4;
    } else {
      if (globalFresh) {
        return 3;
      } else if (campaignFresh) {
        return 2;
      } else {
        return 1;
      }
    }
  }

}
