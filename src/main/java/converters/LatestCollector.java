/*
 * Holds one of three pairs of state, chosen by the constructor: a pack store with wanted names, a
 * tracker with a string, or an atomic reference with a keyed map. putList needs the no-argument
 * constructor and execute needs the store constructor, because each casts the fields to those
 * types.
 */
package converters;

import analytics.Tracker;
import assetpack.Operation;
import assetpack.PackRecord;
import assetpack.PackStore;
import keys.ClassTripleKey;
import maps.KeyedMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestCollector implements Operation {

  // what these two hold depends on the constructor used
  public final Object source;

  public final Object keys;

  public LatestCollector(PackStore store, List names) {
    this.source = store;
    this.keys = names;
  }

  public LatestCollector(Tracker tracker, String str) {
    this.source = str;
    this.keys = tracker;
  }

  public LatestCollector() {
    source = new AtomicReference<>();
    keys = new KeyedMap<>();
  }

  public final void putList(
      Class modelClass, Class firstResourceClass, Class transcodeClass, List list) {
    KeyedMap map = (KeyedMap) keys;
    synchronized (map) {
      map.put(new ClassTripleKey(modelClass, firstResourceClass, transcodeClass), list);
    }
  }

  // keeps, per requested pack name, the record with the highest session id
  @Override
  public final Object execute() {
    PackStore store = (PackStore) source;
    List names = (List) keys;
    Map<String, PackRecord> latest = new HashMap();
    for (final PackRecord pack : (Collection<PackRecord>) store.records.values()) {
      final String str = pack.state.name;
      if (!names.contains(str)) {
        continue;
      }
      final PackRecord previous = latest.get(str);
      int i;
      if (previous == null) {
        i = -1;
      } else {
        i = previous.sessionId;
      }
      // A strictly greater session id wins, so on equal ids the first record met stays. A missing
      // entry counts as -1, so a record with session id -1 or below is never kept. For example,
      // sessions 3 then 5 for one name keep 5.
      if (i < pack.sessionId) {
        latest.put(str, pack);
      }
    }
    return latest;
  }
}
