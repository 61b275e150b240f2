/*
 * Resolves an optional resource provider. A present value is returned unchanged, and an absent one
 * is rebuilt from the fallback provider, keeping its synced path and unknown fields but replacing
 * the name.
 */
package app.cards.listeners

import app.functions.ThrowingFunction
import app.model.UnknownFields
import app.sync.resources.ResourceProvider
import common.monad.Option
import sync.SyncedData

/**
 * Используется для того чтобы заменить имя [ResourceProvider]'а на [name].
 */
internal class ResourceErrorMapper (
  private val resultFactory : ResourceProvider,
  private val name : String
) : ThrowingFunction<Option<ResourceProvider>, ResourceProvider> {

    public override fun apply(t : Option<ResourceProvider>) : ResourceProvider {
        if (t is Option.Some) {
            return t.value
        }
        if (t is Option.None) {
          // On None the fallback must be a CustomProvider holding UnknownFields data, otherwise
          // these casts throw.
          val originalAnnouncedData : SyncedData<out Any?> = (resultFactory as ResourceProvider.CustomProvider).provider
          val customData = originalAnnouncedData.data as UnknownFields
          val updatedCustomData : UnknownFields = UnknownFields(name, customData.unknownFields)
          return ResourceProvider.CustomProvider(SyncedData(originalAnnouncedData.path, updatedCustomData))
        } else throw NoWhenBranchMatchedException()
    }
}
