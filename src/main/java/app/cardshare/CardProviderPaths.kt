/*
 * Holds a fixed, read-only set of resource paths, each pairing one shared collection path with a
 * provider id. The object has no methods, so callers only read providerPaths, for example to test
 * whether a given path is in it. The ids come in two forms, short decimal strings and UUID-shaped
 * strings, and the code treats both the same: as opaque text that is never parsed or checked.
 * Changing the set means editing the literal list in the initializer.
 */
package app.cardshare

import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath

/**
 * As a Kotlin object this has exactly one instance, and the JVM runs its initializer once, on
 * first access and in a thread-safe way, so every caller shares the same set.
 */
object CardProviderPaths {

    /**
     * run keeps the two helper values local to the initializer, and its last expression, the setOf
     * call, becomes the property value. The property is typed as the read-only Set interface, so
     * callers cannot add or remove paths through it. A lookup with a newly built ResourcePath
     * matches an entry only if ResourcePath compares by value rather than by identity.
     */
    val providerPaths: Set<ResourcePath> = run {
        // A single-element list, so the collection path is one segment deep; adding a segment here
        // would change the parent of every entry below.
        val allowedPathId = listOf("loyalty-card-providers")
        // All entries share this one CollectionPath instance, so its segment is the only place the
        // collection name is written, and changing it moves every entry at once.
        val allowedCardProviderPath = CollectionPath(allowedPathId)
        // setOf with several arguments keeps the listed order when iterating. 85 entries are
        // listed: 20 decimal ids first, then 65 in UUID form. Ids are compared as written, so "32"
        // and "032" would be different entries. A repeated id would be kept only once if
        // ResourcePath compares by value, so the set can hold fewer paths than are listed.
        setOf(
            ResourcePath(allowedCardProviderPath, "32"),
            ResourcePath(allowedCardProviderPath, "42"),
            ResourcePath(allowedCardProviderPath, "43"),
            ResourcePath(allowedCardProviderPath, "90"),
            ResourcePath(allowedCardProviderPath, "212"),
            ResourcePath(allowedCardProviderPath, "216"),
            ResourcePath(allowedCardProviderPath, "331"),
            ResourcePath(allowedCardProviderPath, "411"),
            ResourcePath(allowedCardProviderPath, "839"),
            ResourcePath(allowedCardProviderPath, "1128"),
            ResourcePath(allowedCardProviderPath, "1482"),
            ResourcePath(allowedCardProviderPath, "1656"),
            ResourcePath(allowedCardProviderPath, "1721"),
            ResourcePath(allowedCardProviderPath, "2101"),
            ResourcePath(allowedCardProviderPath, "2208"),
            ResourcePath(allowedCardProviderPath, "3916"),
            ResourcePath(allowedCardProviderPath, "4048"),
            ResourcePath(allowedCardProviderPath, "4123"),
            ResourcePath(allowedCardProviderPath, "4300"),
            ResourcePath(allowedCardProviderPath, "4407"),
            ResourcePath(allowedCardProviderPath, "381a5389-4d17-4124-9a1f-434b93a536b8"),
            ResourcePath(allowedCardProviderPath, "d0540b51-9716-4d59-bc2f-1582b044c029"),
            ResourcePath(allowedCardProviderPath, "0641793d-5bee-4b9b-9ace-a84631782a38"),
            ResourcePath(allowedCardProviderPath, "a9690cb6-235d-4f9c-99a5-c8d59726a8c3"),
            ResourcePath(allowedCardProviderPath, "a36556e0-433a-4b16-b72c-4751a386d707"),
            ResourcePath(allowedCardProviderPath, "86989923-da98-4d09-8129-a76a121fd5f7"),
            ResourcePath(allowedCardProviderPath, "839357de-f00d-4bee-abf3-ac75c64ad023"),
            ResourcePath(allowedCardProviderPath, "45faf9e5-321c-44a7-b641-7acee8126349"),
            ResourcePath(allowedCardProviderPath, "58393ac9-0908-4082-9cb7-a4f38dde57fb"),
            ResourcePath(allowedCardProviderPath, "f1843eba-2bcd-49dc-be2c-1444ff5cfd91"),
            ResourcePath(allowedCardProviderPath, "e6791663-199b-43eb-b8fe-00d5d9ebe0c9"),
            ResourcePath(allowedCardProviderPath, "531cdb81-5219-4f1c-a593-2342326b5687"),
            ResourcePath(allowedCardProviderPath, "7127bc7a-b271-4acc-b521-ff02c87c15ac"),
            ResourcePath(allowedCardProviderPath, "a5c5657d-7943-4b11-9029-1d283e9ee218"),
            ResourcePath(allowedCardProviderPath, "dffac2fe-e833-490f-8622-5327448aec15"),
            ResourcePath(allowedCardProviderPath, "078a5228-818d-4a86-8726-c71dd27a3fdc"),
            ResourcePath(allowedCardProviderPath, "bc6f9e78-cc70-47e6-baa9-b0eafa2c9b41"),
            ResourcePath(allowedCardProviderPath, "c0b82b59-825f-4e52-bfe4-fe0ab626c0bb"),
            ResourcePath(allowedCardProviderPath, "acd80ee4-3556-4a9e-8847-2e4e7c6ce5b9"),
            ResourcePath(allowedCardProviderPath, "db74b732-dbb7-4745-83dc-9b0e9e0f0913"),
            ResourcePath(allowedCardProviderPath, "4c134a54-46bd-45ed-a396-245e8c7b7cc6"),
            ResourcePath(allowedCardProviderPath, "b0fed065-12a1-4142-a1fa-4eac3b85d96d"),
            ResourcePath(allowedCardProviderPath, "5d1073e1-9ab4-428c-96a4-a1286a5b01fa"),
            ResourcePath(allowedCardProviderPath, "5352e7d4-a1c0-4eae-b4b3-0ec361f65829"),
            ResourcePath(allowedCardProviderPath, "7d520d1c-611e-4e81-9937-41a9828e6b08"),
            ResourcePath(allowedCardProviderPath, "977b2387-579a-4606-89b6-2f2c3af1470a"),
            ResourcePath(allowedCardProviderPath, "e62256ad-4dce-4d89-929a-7ebceb434d0f"),
            ResourcePath(allowedCardProviderPath, "486cca39-babb-4c3b-93cd-3aaf0dd615c2"),
            ResourcePath(allowedCardProviderPath, "2eee9bf0-46f9-4aa6-9dfc-6f7589775b05"),
            ResourcePath(allowedCardProviderPath, "836eb444-b5b4-4058-a51b-1ed29597f448"),
            ResourcePath(allowedCardProviderPath, "e3f70075-d6ba-4167-b50a-be52c5b1dc7d"),
            ResourcePath(allowedCardProviderPath, "9fbdcc07-40e3-4bd3-bfdc-7706165cede6"),
            ResourcePath(allowedCardProviderPath, "258d7a24-6d3a-4d3c-9a43-be3cc3484585"),
            ResourcePath(allowedCardProviderPath, "657d61fe-7714-4aed-a3d5-6c718c6e9c2a"),
            ResourcePath(allowedCardProviderPath, "f21a2eea-3a15-4765-8ea6-3f1ec10fdd87"),
            ResourcePath(allowedCardProviderPath, "14d09490-8f9f-40cb-a916-d62af2a52cea"),
            ResourcePath(allowedCardProviderPath, "33dea27e-c7a4-4e40-8621-32da990f7d82"),
            ResourcePath(allowedCardProviderPath, "680365f9-92f7-4e49-aa28-14fa107c8c4e"),
            ResourcePath(allowedCardProviderPath, "55f414b7-b1a8-46f6-97ad-7f4f0867d8a9"),
            ResourcePath(allowedCardProviderPath, "c1054b41-4cde-4ee2-85f0-e4957adafa5f"),
            ResourcePath(allowedCardProviderPath, "854ac6bd-ec59-4cbc-a844-c678bed4aa61"),
            ResourcePath(allowedCardProviderPath, "d0a04b4f-df54-4fcd-b410-87ea5d0986aa"),
            ResourcePath(allowedCardProviderPath, "00128ea3-21b4-466d-9eb1-5cfbc447f68c"),
            ResourcePath(allowedCardProviderPath, "e8f9fbc0-811d-4da9-9595-65fb37d9fb0a"),
            ResourcePath(allowedCardProviderPath, "7cab8538-6708-499d-9d24-67e653c3b54d"),
            ResourcePath(allowedCardProviderPath, "ff92fe3e-1b38-409f-9701-ee7665fccb5e"),
            ResourcePath(allowedCardProviderPath, "35cc5e87-448e-491d-b3ae-faea059b639e"),
            ResourcePath(allowedCardProviderPath, "16ec6e0a-a02f-4b7c-81c0-bca2ded177b9"),
            ResourcePath(allowedCardProviderPath, "928bb165-0a53-4b4a-befd-4b4516eb57da"),
            ResourcePath(allowedCardProviderPath, "13d9755d-928e-4732-bb83-0c5cdb672217"),
            ResourcePath(allowedCardProviderPath, "38702e52-12d4-47f4-ae7c-0b27c8afcf78"),
            ResourcePath(allowedCardProviderPath, "ab6de5de-ea68-47d6-87ad-884e63f63f48"),
            ResourcePath(allowedCardProviderPath, "578fe008-8610-4039-a77a-65101e3d7d46"),
            ResourcePath(allowedCardProviderPath, "48183155-37ac-460b-8291-01413d902506"),
            ResourcePath(allowedCardProviderPath, "d280b967-aef8-4b5d-a60a-5643b692e1d8"),
            ResourcePath(allowedCardProviderPath, "75aa49ca-3565-4c4d-ad66-7d8313aff3c9"),
            ResourcePath(allowedCardProviderPath, "cdd777ae-6fa4-458d-b7e5-f7c18fff857a"),
            ResourcePath(allowedCardProviderPath, "f24c76ac-0ad0-44b3-8d84-d6f025e61419"),
            ResourcePath(allowedCardProviderPath, "d6944712-cef4-43c9-87d8-f708799fbcfb"),
            ResourcePath(allowedCardProviderPath, "6d0f3d93-f3a1-4e93-a608-3d54f9db4a8b"),
            ResourcePath(allowedCardProviderPath, "8a9c58f4-4db3-4aef-8cf0-d2caa0fcc4d1"),
            ResourcePath(allowedCardProviderPath, "43d124a7-e576-4ce1-813d-0c487098aeaf"),
            ResourcePath(allowedCardProviderPath, "9a37448c-75c5-4125-968d-aef76f5c2472"),
            ResourcePath(allowedCardProviderPath, "a69154f5-16a8-4543-bb49-b7a68bb3d301"),
            ResourcePath(allowedCardProviderPath, "32b570c5-861c-4a6b-a097-7793d45280f6")
        )
    }
}
