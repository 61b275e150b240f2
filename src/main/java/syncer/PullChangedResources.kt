/*
 * Pulls a set of changed resources and saves them in one batch. Each resource and path entry
 * becomes an async retrieval in the caller's scope. All retrievals are started and gathered into a
 * single list, which is emitted once. That list is then awaited and merged into one map, and the
 * map is handed to the syncer's store, so the store is saved once per call.
 */
package syncer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import model.Account
import model.ResourceSpec.Resource
import app.sync.SyncedResource

internal class PullChangedResources(
  private val syncer: Syncer,
  private val changedResources: Map<Resource, String>,
  private val config: Account
) {
  /**
   * With an empty changedResources map the whole chain still runs: an empty list is awaited, and
   * an empty map is saved and logged as 0 persisted.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    syncer.logger.log("pulling ${changedResources.size} changed resources")

    val resourceMaps: Flow<Map<SyncedResource, String>> = flow {
      // start all retrievals in parallel before awaiting any of them
      val preloadedData: List<Deferred<Pair<SyncedResource, String>>> = changedResources.entries.asSequence().asFlow()
        .let { flow -> ChangedResourceFlow(flow, scope, syncer, config) }
        .toList()
      emit(preloadedData)
    }.let { resources -> ResourceMapFlow(resources) }

    // buffer(1) runs the producing flow in its own coroutine with room for one item, so that side
    // runs separately from the persisting collector.
    resourceMaps
      .buffer(1)
      .collect(PersistChangedResources(syncer))
  }

  private class ChangedResourceFlow(
    private val source: Flow<Map.Entry<Resource, String>>,
    private val scope: CoroutineScope,
    private val syncer: Syncer,
    private val config: Account
  ) : Flow<Deferred<Pair<SyncedResource, String>>> {
    override suspend fun collect(collector: FlowCollector<Deferred<Pair<SyncedResource, String>>>) {
      source.collect(ChangedResourceFlowCollector(collector, scope, syncer, config))
    }

    private class ChangedResourceFlowCollector(
      private val downstream: FlowCollector<Deferred<Pair<SyncedResource, String>>>,
      private val scope: CoroutineScope,
      private val syncer: Syncer,
      private val config: Account
    ) : FlowCollector<Map.Entry<Resource, String>> {
      override suspend fun emit(value: Map.Entry<Resource, String>) {
        val (resource, path) = value
        // async starts the retrieval at once as a child of the passed scope, not of this flow; the
        // Deferred is only awaited later in ResourceMapFlowCollector.
        downstream.emit(scope.async { RetrieveChangedResource(syncer, resource, path, config)() })
      }
    }
  }

  private class RetrieveChangedResource(
    private val syncer: Syncer,
    private val resource: Resource,
    private val path: String,
    private val config: Account
  ) {
    suspend operator fun invoke(): Pair<SyncedResource, String> = syncer.retrieveResource(resource, path, config)
  }

  private class ResourceMapFlow(
    private val source: Flow<List<Deferred<Pair<SyncedResource, String>>>>
  ) : Flow<Map<SyncedResource, String>> {
    override suspend fun collect(collector: FlowCollector<Map<SyncedResource, String>>) {
      source.collect(ResourceMapFlowCollector(collector))
    }

    private class ResourceMapFlowCollector(
      private val downstream: FlowCollector<Map<SyncedResource, String>>
    ) : FlowCollector<List<Deferred<Pair<SyncedResource, String>>>> {
      override suspend fun emit(value: List<Deferred<Pair<SyncedResource, String>>>) {
        // If any retrieval throws, awaitAll throws and nothing is saved; toMap keeps the last path
        // when two results share the same SyncedResource key.
        downstream.emit(value.awaitAll().toMap())
      }
    }
  }

  private class PersistChangedResources(private val syncer: Syncer) : FlowCollector<Map<SyncedResource, String>> {
    override suspend fun emit(value: Map<SyncedResource, String>) {
      // The log line comes after save, so it only reports batches the store accepted without
      // throwing.
      syncer.store.save(value)
      syncer.logger.log("persisted ${value.size} changed resources")
    }
  }
}
