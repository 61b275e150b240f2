/*
 * Turns a binary struct encoding into a CardType model, and also carries a few static helpers that
 * share nothing with the parser. parseCardType reads the top-level field map and hands nested
 * values to readCoreCheck, readTransformation, readProjection, readPosition and readMap. All of
 * these pull tokens from one shared StructReader in stream order, so each reader must consume
 * exactly the tokens of its own value before returning. Records are maps from small integer field
 * ids to values, and unions are one-entry maps keyed by a variant tag. Required fields are held in
 * nullable locals and checked only after their whole map is read, so field order in the input does
 * not matter.
 */
package app.cardtype

import Hl.A_2
import Hl.J_2
import Hl.S0_2
import Hl.Z_2
import Hl.v0_2
import bytestream.ByteReader
import bytestream.TokenType
import cardmodel.AddTextTransformation
import app.barcode2.AffixRangeCoreCheck
import app.barcode2.BarcodeContentProjection
import app.barcode2.BarcodeFormat
import app.barcode2.BarcodeIdProjection
import app.barcode2.CardType
import app.barcode2.ChangeCaseToCoreTransformation
import app.barcode2.ChangeCaseTransformation
import cardmodel.CharacterSetTransformation
import cardmodel.ChecksumAlgorithm
import app.barcode2.ChecksumTransformation
import app.barcode2.ContentType
import app.barcode2.ContentTypeCheck
import app.barcode2.Core
import app.barcode2.CoreCheck
import app.barcode2.CustomerIdProjection
import app.barcode2.DeleteToCoreTransformation
import app.barcode2.DeleteTransformation
import app.barcode2.Direction
import app.barcode2.KeepToCoreTransformation
import app.barcode2.KeepTransformation
import cardmodel.LetterCase
import cardmodel.Location
import app.barcode2.NotAffixCoreCheck
import app.barcode2.NotAffixRangeCoreCheck
import app.barcode2.NotBarcodeFormatCoreCheck
import app.barcode2.NotChecksumCoreCheck
import app.barcode2.NotContentTypeCoreCheck
import app.barcode2.NotManualInputCoreCheck
import cardmodel.Operation
import cardmodel.OperationTransformation
import cardmodel.PassbookProjection
import app.barcode2.Projection
import cardmodel.Region
import cardmodel.SetTextTransformation
import app.barcode2.Transformation
import com.google.android.gms.internal.measurement.L4_2
import com.google.android.gms.internal.measurement.N5_2
import com.google.android.gms.internal.measurement.W4_2
import decoding.StructReader
import enums.EnumCodes
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The kind property is read only by zza. The parsing functions and the other helpers all live in
 * the companion object and never touch kind, so a parser instance is not needed to decode a card
 * type.
 */
public class CardTypeParser(@JvmField public val kind: Int) : app.measurement.I_2 {

    /**
     * Chooses the returned value by kind. Kinds 4 and 5 each have their own source, and every
     * other kind, including 0 and negative values, falls to the else branch, whose result is
     * narrowed with toInt. The declared return type is Any, so callers get back whatever type the
     * chosen branch produced and must cast it themselves.
     */
    override fun zza(): Any = when (kind) {
        4 -> W4_2.c()
        5 -> N5_2.b.get().d()
        else -> L4_2.b.get().E().toInt()
    }

    public companion object {
        @JvmStatic
        public fun rectOf(offset: Long, size: Long): t0.e_2 {
            // The rectangle's left and top come straight from offset. The right and bottom edges
            // add values taken from size to the same offset-derived values. For example, if
            // t0.d_2.d(offset) is 10 and t0.g_2.d(size) is 5, then left is 10 and right is 15.
            val left = t0.d_2.d(offset)
            val top = t0.d_2.e(offset)
            // x and y repeat the calls that produced left and top, so right and bottom are
            // measured from the same origin as left and top.
            val x = t0.d_2.d(offset)
            val right = t0.g_2.d(size) + x
            val y = t0.d_2.e(offset)
            val bottom = t0.g_2.b(size) + y
            return t0.e_2(left, top, right, bottom)
        }

        @JvmStatic
        public fun createJob(): S0_2 {
            // Each call builds a new S0_2, passing null as its only constructor argument.
            return S0_2(null)
        }

        /**
         * Bit 1 of [defaultMask] replaces [context] with the empty context, bit 2 sets [capacity] to 0.
         */
        @JvmStatic
        public fun produce(
            context: il.f_2,
            capacity: Int,
            block: rl.p_2<Any?, Any?, Any?>,
            defaultMask: Int,
        ): Jl.a_2<Any?> {
            val emptyContext = il.h_2.a
            var resolvedContext = context
            var resolvedCapacity = capacity
            // The two mask bits are independent. A mask of 3 applies both, so the context and
            // capacity arguments are both ignored. A mask of 0 keeps both as passed.
            if ((defaultMask and 1) != 0) {
                resolvedContext = emptyContext
            }
            if ((defaultMask and 2) != 0) {
                resolvedCapacity = 0
            }
            // The start value is always J_2.DEFAULT, and callers have no parameter to change it.
            val start = J_2.DEFAULT
            // The resolved context is combined with the empty context. The trailing true is passed
            // as a fixed argument and does not depend on any input.
            var newContext = A_2.a(emptyContext, resolvedContext, true)
            val dispatcher = Z_2.a
            // Z_2.a is added only when the combined context is not that same object and
            // newContext.m finds nothing for il.e_2.a_2.a. A context that already returns a
            // non-null value for that key keeps its own.
            if (newContext !== dispatcher && newContext.m(il.e_2.a_2.a) == null) {
                newContext = newContext.g(dispatcher)
            }
            // resolvedCapacity is the first argument here, so when bit 2 of defaultMask is set it
            // is always 0. The 6 and the null are fixed arguments.
            val channel = Jl.l_2.a(resolvedCapacity, 6, null)
            // The object is built with the final newContext and the new channel. The false and
            // true flags are fixed and do not depend on any input.
            val coroutine = Jl.a_2<Any?>(newContext, channel, false, true)
            // m0 receives whatever newContext.m returns for v0_2.a_2.a, which may be null. The
            // call happens before H0, while the object has not yet been handed to block.
            coroutine.m0(newContext.m(v0_2.a_2.a))
            // H0 gets the fixed start value, the object itself and block. The same object is then
            // returned, so the caller holds the instance that block was passed to.
            coroutine.H0(start, coroutine, block)
            return coroutine
        }

        @JvmStatic
        public fun fitConstraints(constraints: Long, wrap: Boolean, overflowMode: Int, width: Float): Long {
            var maxWidth: Int
            // Operator precedence gives (!wrap && !q) || !d. maxWidth is Int.MAX_VALUE when wrap
            // is false and g1.q_2.a(overflowMode, 2) is false, or when j1.a_2.d(constraints) is
            // false. Only when neither holds does it take j1.a_2.h(constraints). With wrap true
            // and d true, for example, the h value is used.
            if (!wrap && !g1.q_2.a(overflowMode, 2) || !j1.a_2.d(constraints)) {
                maxWidth = Int.MAX_VALUE
            } else {
                maxWidth = j1.a_2.h(constraints)
            }
            // When j1.a_2.j(constraints) equals maxWidth, the value is kept as is. Otherwise width
            // goes through R.C0_2.a and then xl.l_2.l, with j(constraints) and the current
            // maxWidth as its other two arguments.
            if (j1.a_2.j(constraints) != maxWidth) {
                maxWidth = xl.l_2.l(R.C0_2.a(width), j1.a_2.j(constraints), maxWidth)
            }
            val maxHeight = j1.a_2.g(constraints)
            // Math.min(0, 262142) is always 0, so minWidth is 0 on every call, whatever the
            // inputs.
            val minWidth = Math.min(0, 262142)
            // An unbounded maxWidth stays Int.MAX_VALUE, and any other value is capped at 262142.
            // For example, 300000 becomes 262142 while 1000 stays 1000.
            val cappedWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // When the width is unbounded, the limit is computed from minWidth, which is 0,
            // instead of from Int.MAX_VALUE.
            val heightLimit = fl.c_2.c(if (cappedWidth == Int.MAX_VALUE) minWidth else cappedWidth)
            // An unbounded maxHeight stays Int.MAX_VALUE. Otherwise the height cap is the smaller
            // of heightLimit and maxHeight; for example, a heightLimit of 500 and a maxHeight of
            // 300 give 300.
            val cappedHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else Int.MAX_VALUE
            // The third argument is min(heightLimit, 0). That is 0 whenever heightLimit is zero or
            // positive, and heightLimit itself when it is negative.
            return fl.c_2.a(minWidth, cappedWidth, Math.min(heightLimit, 0), cappedHeight)
        }

        /**
         * Parses a [CardType] from its binary serialization.
         */
        @Suppress("CyclomaticComplexMethod")
        @JvmStatic
        public fun parseCardType(bytes: ByteArray): CardType {
            // One StructReader wraps the whole byte array, and every nested read below advances
            // this same reader. The order of reads must therefore match the order of tokens in
            // bytes exactly, or later reads will see the wrong token type.
            val reader = StructReader(ByteReader(bytes))
            // Each top-level value starts as null, and a null after the loop means its field id
            // never appeared. Ids may arrive in any order. A repeated id overwrites the earlier
            // value, so the last occurrence wins.
            var customerIdProjection: CustomerIdProjection? = null
            var barcodeIdProjection: BarcodeIdProjection? = null
            var barcodeContentProjection: BarcodeContentProjection? = null
            var core: Core? = null
            var regions: List<Region>? = null
            var additionalProjections: List<Projection>? = null
            var passbookProjection: PassbookProjection? = null
            // The top level is a map. Each entry is an integer field id followed by that field's
            // value, and fieldCount is the number of entries, not the number of tokens.
            val fieldCount = reader.readMapSize()
            var i = 0L
            while (i < fieldCount) {
                // The id is narrowed with toInt before matching, and only ids 1 through 7 have
                // branches. If readInteger yields a Long, toInt keeps only its low 32 bits.
                val fieldId = reader.readInteger().toInt()
                when (fieldId) {
                    1 -> {
                        // Field 1 is the regions list. Each element is an integer code turned into
                        // a Region by EnumCodes.regionOf.
                        regions = run {
                            // This array convention is used for every list in this file. A size of
                            // 0 gives an empty list. A positive size reads exactly that many items
                            // into a list presized to it. A negative size means items are read
                            // until the next token is STOP, which is then consumed. For example,
                            // size 3 reads three codes, while size -1 followed by two codes and
                            // STOP reads two codes and the STOP.
                            val size = reader.readArraySize().toInt()
                            if (size == 0) {
                                emptyList<Region>()
                            } else if (size > 0) {
                                val list = ArrayList<Region>(size)
                                for (index in 0 until size) {
                                    list.add(EnumCodes.regionOf(reader.readInteger().toInt()))
                                }
                                list
                            } else {
                                val list = ArrayList<Region>()
                                // peekType looks ahead without consuming, so the STOP token is
                                // still there for readStop below.
                                while (reader.peekType() != TokenType.STOP) {
                                    list.add(EnumCodes.regionOf(reader.readInteger().toInt()))
                                }
                                // Consuming STOP is needed so that the outer loop's next
                                // readInteger starts at the following field id instead of at the
                                // terminator.
                                reader.readStop()
                                list
                            }
                        }
                    }

                    2 -> {
                        // Field 2 is the core, itself a nested map. The inner loop has its own
                        // count and counter, so the outer loop resumes only after every inner
                        // entry has been consumed.
                        val fieldCount1 = reader.readMapSize()
                        var minLength: Int? = null
                        var maxLength: Int? = null
                        var contentType: ContentType? = null
                        var checks: List<CoreCheck>? = null
                        var i1 = 0L
                        while (i1 < fieldCount1) {
                            val innerFieldId = reader.readInteger().toInt()
                            when (innerFieldId) {
                                // Core inner ids are 1 for minLength, 2 for maxLength, 3 for the
                                // content type code and 4 for the checks list.
                                1 -> minLength = reader.readInteger().toInt()
                                2 -> maxLength = reader.readInteger().toInt()
                                3 -> contentType = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.contentTypeOf(tempValue)
                                }

                                // Each check is a one-entry tagged map decoded by readCoreCheck,
                                // and the list uses the same three-way size convention.
                                4 -> checks = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<CoreCheck>()
                                    } else if (size > 0) {
                                        val list = ArrayList<CoreCheck>(size)
                                        for (index in 0 until size) {
                                            list.add(readCoreCheck(reader))
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<CoreCheck>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(readCoreCheck(reader))
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }
                            }
                            i1++
                        }
                        // Core is built only after its inner map ends. All four values are
                        // required, and a missing one throws NullPointerException naming the
                        // field, unlike the top-level checks, which throw
                        // IllegalArgumentException. Nothing here compares minLength with
                        // maxLength.
                        core = Core(
                            minLength =
                                minLength
                                    ?: throw NullPointerException("Min length is required in core"),
                            maxLength =
                                maxLength
                                    ?: throw NullPointerException("Max length is required in core"),
                            contentType =
                                contentType
                                    ?: throw NullPointerException("Content type is required in core"),
                            checks =
                                checks ?: throw NullPointerException("Checks are required in core"),
                        )
                    }

                    3 -> {
                        // Field 3 is the barcode content projection. Its inner ids are 1 for the
                        // format code, 2 for the transformations and 3 for the additional format
                        // codes.
                        val fieldCount1 = reader.readMapSize()
                        var format: BarcodeFormat? = null
                        var transformations: List<Transformation>? = null
                        var additionalFormats: List<BarcodeFormat>? = null
                        var i1 = 0L
                        while (i1 < fieldCount1) {
                            val innerFieldId = reader.readInteger().toInt()
                            when (innerFieldId) {
                                1 -> format = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.barcodeFormatOf(tempValue)
                                }

                                // Each transformation is a tagged map decoded by
                                // readTransformation, and the list uses the shared size
                                // convention.
                                2 -> transformations = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<Transformation>()
                                    } else if (size > 0) {
                                        val list = ArrayList<Transformation>(size)
                                        for (index in 0 until size) {
                                            list.add(readTransformation(reader))
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<Transformation>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(readTransformation(reader))
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }

                                // additionalFormats has no default. It stays null when id 3 is
                                // absent, which is distinct from an empty list sent with size 0.
                                3 -> additionalFormats = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<BarcodeFormat>()
                                    } else if (size > 0) {
                                        val list = ArrayList<BarcodeFormat>(size)
                                        for (index in 0 until size) {
                                            list.add(EnumCodes.barcodeFormatOf(reader.readInteger().toInt()))
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<BarcodeFormat>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(EnumCodes.barcodeFormatOf(reader.readInteger().toInt()))
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }
                            }
                            i1++
                        }
                        // The format and the transformations are required here. additionalFormats
                        // is passed through as either null or a list.
                        barcodeContentProjection = BarcodeContentProjection(
                            format =
                                format
                                    ?: throw NullPointerException(
                                        "Barcode format is required in barcode content projection",
                                    ),
                            additionalFormats = additionalFormats,
                            transformations =
                                transformations
                                    ?: throw NullPointerException(
                                        "Transformations are required in barcode content projection",
                                    ),
                        )
                    }

                    4 -> {
                        // Field 4 is the barcode id projection. Inner id 1 is an integer-to-string
                        // map read by readMap, and id 2 is the transformations list.
                        val fieldCount1 = reader.readMapSize()
                        var mapping: LinkedHashMap<Int, String>? = null
                        var transformations: List<Transformation>? = null
                        var i1 = 0L
                        while (i1 < fieldCount1) {
                            val innerFieldId = reader.readInteger().toInt()
                            when (innerFieldId) {
                                1 -> mapping = readMap(reader)
                                2 -> transformations = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<Transformation>()
                                    } else if (size > 0) {
                                        val list = ArrayList<Transformation>(size)
                                        for (index in 0 until size) {
                                            list.add(readTransformation(reader))
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<Transformation>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(readTransformation(reader))
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }
                            }
                            i1++
                        }
                        // mapping may be null when id 1 is absent. The transformations are
                        // required, so a projection that carries only a mapping fails here with
                        // NullPointerException.
                        barcodeIdProjection = BarcodeIdProjection(
                            mapping = mapping,
                            transformations =
                                transformations
                                    ?: throw NullPointerException(
                                        "Transformations are required in barcode id projection",
                                    ),
                        )
                    }

                    5 -> {
                        // Field 5 uses the same inner ids as field 4 but builds the customer id
                        // projection. Field 5 itself is optional at the top level.
                        val fieldCount1 = reader.readMapSize()
                        var mapping: LinkedHashMap<Int, String>? = null
                        var transformations: List<Transformation>? = null
                        var i1 = 0L
                        while (i1 < fieldCount1) {
                            val innerFieldId = reader.readInteger().toInt()
                            when (innerFieldId) {
                                1 -> mapping = readMap(reader)
                                2 -> transformations = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<Transformation>()
                                    } else if (size > 0) {
                                        val list = ArrayList<Transformation>(size)
                                        for (index in 0 until size) {
                                            list.add(readTransformation(reader))
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<Transformation>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(readTransformation(reader))
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }
                            }
                            i1++
                        }
                        // As with field 4, mapping is optional but the transformations must be
                        // present once field 5 appears.
                        customerIdProjection = CustomerIdProjection(
                            mapping = mapping,
                            transformations =
                                transformations
                                    ?: throw NullPointerException(
                                        "Transformations are required in customer id projection",
                                    ),
                        )
                    }

                    6 -> {
                        // Field 6 is the passbook projection, with inner ids 1 for the format code
                        // and 2 for the transformations. Both are required once the field appears,
                        // although the field itself is optional.
                        val fieldCount1 = reader.readMapSize()
                        var format: BarcodeFormat? = null
                        var transformations: List<Transformation>? = null
                        var i1 = 0L
                        while (i1 < fieldCount1) {
                            val innerFieldId = reader.readInteger().toInt()
                            when (innerFieldId) {
                                1 -> format = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.barcodeFormatOf(tempValue)
                                }

                                2 -> transformations = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<Transformation>()
                                    } else if (size > 0) {
                                        val list = ArrayList<Transformation>(size)
                                        for (index in 0 until size) {
                                            list.add(readTransformation(reader))
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<Transformation>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(readTransformation(reader))
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }
                            }
                            i1++
                        }
                        // Unlike the barcode content projection, this projection has no additional
                        // formats field, so inner id 3 has no branch.
                        passbookProjection = PassbookProjection(
                            format =
                                format
                                    ?: throw NullPointerException(
                                        "Barcode format is required in passbook projection",
                                    ),
                            transformations =
                                transformations
                                    ?: throw NullPointerException(
                                        "Transformations are required in passbook projection",
                                    ),
                        )
                    }

                    7 -> {
                        // Field 7 is a list of named projections, each a nested map decoded by
                        // readProjection.
                        additionalProjections = run {
                            val size = reader.readArraySize().toInt()
                            if (size == 0) {
                                emptyList<Projection>()
                            } else if (size > 0) {
                                val list = ArrayList<Projection>(size)
                                for (index in 0 until size) {
                                    list.add(readProjection(reader))
                                }
                                list
                            } else {
                                val list = ArrayList<Projection>()
                                while (reader.peekType() != TokenType.STOP) {
                                    list.add(readProjection(reader))
                                }
                                reader.readStop()
                                list
                            }
                        }
                    }
                }
                i++
            }
            // Regions, core, barcode content projection and barcode id projection are required and
            // throw IllegalArgumentException when absent. Customer id, passbook and additional
            // projections stay null if their ids never appeared. An empty regions list, sent as
            // size 0, passes, because only null is rejected.
            return CardType(
                regions = regions ?: throw IllegalArgumentException("Regions are required in card type"),
                core = core ?: throw IllegalArgumentException("Core is required in card type"),
                barcodeContentProjection = barcodeContentProjection
                    ?: throw IllegalArgumentException("Barcode content projection is required in card type"),
                barcodeIdProjection = barcodeIdProjection
                    ?: throw IllegalArgumentException("Barcode id projection is required in card type"),
                customerIdProjection = customerIdProjection,
                passbookProjection = passbookProjection,
                additionalProjections = additionalProjections,
            )
        }

        @JvmStatic
        public fun readProjection(reader: StructReader): Projection {
            // Decodes one entry of top-level field 7. It is a map where id 1 is an optional name
            // string and id 2 is the required transformations list.
            var name: String? = null
            var transformations: List<Transformation>? = null
            // The two ids may come in either order, because both values are held until the loop
            // ends.
            val fieldCount1 = reader.readMapSize()
            var i1 = 0L
            while (i1 < fieldCount1) {
                val fieldId = reader.readInteger().toInt()
                when (fieldId) {
                    1 ->
                        name = reader.readString()

                    2 ->
                        transformations = run {
                            val size = reader.readArraySize().toInt()
                            if (size == 0) {
                                emptyList<Transformation>()
                            } else if (size > 0) {
                                val list = ArrayList<Transformation>(size)
                                for (index in 0 until size) {
                                    list.add(readTransformation(reader))
                                }
                                list
                            } else {
                                val list = ArrayList<Transformation>()
                                while (reader.peekType() != TokenType.STOP) {
                                    list.add(readTransformation(reader))
                                }
                                reader.readStop()
                                list
                            }
                        }
                }
                i1++
            }
            // name stays null when id 1 is missing. A missing transformations list throws
            // NullPointerException.
            return Projection(
                name = name,
                transformations =
                    transformations
                        ?: throw NullPointerException(
                            "Transformations are required in projection",
                        ),
            )
        }

        @JvmStatic
        public fun readCoreCheck(reader: StructReader): CoreCheck {
            // A core check is a tagged union: a map with exactly one entry, whose key selects the
            // variant and whose value is that variant's own field map. Any other entry count,
            // including 0 or 2, fails through require with IllegalArgumentException before any tag
            // is read.
            val itemCount = reader.readMapSize().toInt()
            require(itemCount == 1) {
                "Unsupported item count in transformation: $itemCount, expected 1"
            }
            // The tag is read before the variant body, so the when below decides which inner ids
            // to expect. Tags 1 through 7 are handled, and any other tag throws
            // IllegalArgumentException.
            val checkFieldId = reader.readInteger().toInt()
            val result: CoreCheck
            when (checkFieldId) {
                1 -> {
                    // Tag 1 builds NotAffixCoreCheck. Inner id 1 is the affix string and id 2 is a
                    // position map read by readPosition; both are required.
                    val fieldCount = reader.readMapSize()
                    var value: String? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                value = reader.readString()

                            2 ->
                                position = readPosition(reader)
                        }
                        i++
                    }
                    result = NotAffixCoreCheck(
                        value =
                            value
                                ?: throw NullPointerException(
                                    "Required value value missig in NotAffixCoreCheck",
                                ),
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in NotAffixCoreCheck",
                                ),
                    )
                }

                2 -> {
                    // Tag 2 builds AffixRangeCoreCheck. Inner ids are 1 for position, 2 for
                    // digits, 3 for greaterThan and 4 for lessThan, and all four are required.
                    // Position is id 1 here but id 2 in tag 1, so inner ids are set per variant
                    // and cannot be copied between branches.
                    val fieldCount = reader.readMapSize()
                    var digits: Int? = null
                    var greaterThan: Int? = null
                    var position: Location? = null
                    var lessThan: Int? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                position = readPosition(reader)

                            2 ->
                                digits = reader.readInteger().toInt()

                            3 ->
                                greaterThan = reader.readInteger().toInt()

                            4 ->
                                lessThan = reader.readInteger().toInt()
                        }
                        i++
                    }
                    result = AffixRangeCoreCheck(
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in AffixRangeCoreCheck",
                                ),
                        digits =
                            digits
                                ?: throw NullPointerException(
                                    "Required value digits missig in AffixRangeCoreCheck",
                                ),
                        greaterThan =
                            greaterThan
                                ?: throw NullPointerException(
                                    "Required value greaterThan missig in AffixRangeCoreCheck",
                                ),
                        lessThan =
                            lessThan
                                ?: throw NullPointerException(
                                    "Required value lessThan missig in AffixRangeCoreCheck",
                                ),
                    )
                }

                3 -> {
                    // Tag 3 uses the same inner ids as tag 2 but fills notGreaterThan and
                    // notLessThan for NotAffixRangeCoreCheck. Nothing here checks that the two
                    // bounds are ordered.
                    val fieldCount = reader.readMapSize()
                    var digits: Int? = null
                    var notGreaterThan: Int? = null
                    var notLessThan: Int? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                position = readPosition(reader)

                            2 ->
                                digits = reader.readInteger().toInt()

                            3 ->
                                notGreaterThan = reader.readInteger().toInt()

                            4 ->
                                notLessThan = reader.readInteger().toInt()
                        }
                        i++
                    }
                    result = NotAffixRangeCoreCheck(
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in NotAffixRangeCoreCheck",
                                ),
                        digits =
                            digits
                                ?: throw NullPointerException(
                                    "Required value digits missig in NotAffixRangeCoreCheck",
                                ),
                        notGreaterThan =
                            notGreaterThan
                                ?: throw NullPointerException(
                                    "Required value notGreaterThan missig in NotAffixRangeCoreCheck",
                                ),
                        notLessThan =
                            notLessThan
                                ?: throw NullPointerException(
                                    "Required value notLessThan missig in NotAffixRangeCoreCheck",
                                ),
                    )
                }

                4 -> {
                    // Tag 4 builds NotChecksumCoreCheck. Inner ids are 1 for the algorithm code, 2
                    // for the suffix, 3 for the prefix list and 4 for the position. Only the
                    // algorithm is required. This layout matches transformation tag 3 in
                    // readTransformation, so changes to one usually need the same change in the
                    // other.
                    val fieldCount = reader.readMapSize()
                    var algorithm: ChecksumAlgorithm? = null
                    var prefixes: List<Int>? = null
                    var position: Location? = null
                    var suffix: String? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                algorithm = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.checksumAlgorithmOf(tempValue)
                                }

                            2 ->
                                suffix = reader.readString()

                            3 ->
                                prefixes = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<Int>()
                                    } else if (size > 0) {
                                        val list = ArrayList<Int>(size)
                                        for (index in 0 until size) {
                                            list.add(reader.readInteger().toInt())
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<Int>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(reader.readInteger().toInt())
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }

                            4 ->
                                position = readPosition(reader)
                        }
                        i++
                    }
                    result = NotChecksumCoreCheck(
                        algorithm =
                            algorithm
                                ?: throw NullPointerException(
                                    "Required value algorithm missig in NotChecksumCoreCheck",
                                ),
                        suffix = suffix,
                        prefixes = prefixes,
                        position = position,
                    )
                }

                5 -> {
                    // Tag 5 builds NotBarcodeFormatCoreCheck from one required field: id 1, a
                    // barcode format code.
                    val fieldCount = reader.readMapSize()
                    var format: BarcodeFormat? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                format = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.barcodeFormatOf(tempValue)
                                }
                        }
                        i++
                    }
                    result = NotBarcodeFormatCoreCheck(
                        barcodeFormat =
                            format
                                ?: throw NullPointerException(
                                    "Required value barcodeFormat missig in NotBarcodeFormatCoreCheck",
                                ),
                    )
                }

                6 -> {
                    // Tag 6 carries no data, so its body must be an empty map. Any entry is
                    // rejected with IllegalArgumentException, because this branch has no code to
                    // read an entry's value.
                    val fieldCount = reader.readMapSize().toInt()
                    if (fieldCount != 0) {
                        throw IllegalArgumentException(
                            "NotManualInputCoreCheck is parameter-less, but a parameter was present",
                        )
                    }
                    // The check is built with the fixed argument 0, since the encoding supplies no
                    // value for it.
                    result = NotManualInputCoreCheck(0)
                }

                7 -> {
                    // Tag 7 builds NotContentTypeCoreCheck from one required field: id 1, a code
                    // mapped by EnumCodes.contentTypeCheckOf.
                    val fieldCount = reader.readMapSize()
                    var check: ContentTypeCheck? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                check = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.contentTypeCheckOf(tempValue)
                                }
                        }
                        i++
                    }
                    result = NotContentTypeCoreCheck(
                        check =
                            check
                                ?: throw NullPointerException(
                                    "Required value check missig in NotContentTypeCoreCheck",
                                ),
                    )
                }

                else -> throw IllegalArgumentException("Unsupported core check type: $checkFieldId")
            }
            // Every handled branch assigns result and the else branch throws, so result is always
            // set by the time it is returned.
            return result
        }

        @JvmStatic
        public fun readTransformation(reader: StructReader): Transformation {
            // This uses the same one-entry tagged-map framing as readCoreCheck, and each branch
            // returns directly. Tags 1 to 5 and 20 to 25 are handled. Tags 6 through 19, and any
            // other value, throw IllegalArgumentException.
            val itemCount = reader.readMapSize().toInt()
            require(itemCount == 1) {
                "Unsupported item count in transformation: $itemCount, expected 1"
            }
            val transformationId = reader.readInteger().toInt()
            when (transformationId) {
                1 -> {
                    // Tag 1 builds AddTextTransformation. Inner id 1 is the replacement text and
                    // id 2 is the position; both are required. A missing value throws
                    // NullPointerException whose message is only the field name.
                    val fieldCount = reader.readMapSize()
                    var replacement: String? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                replacement = reader.readString()

                            2 ->
                                position = readPosition(reader)
                        }
                        i++
                    }
                    return AddTextTransformation(
                        replacement =
                            replacement
                                ?: throw NullPointerException(
                                    "value",
                                ),
                        position =
                            position
                                ?: throw NullPointerException(
                                    "position",
                                ),
                    )
                }

                2 -> {
                    // Tag 2 has exactly the same inner layout as tag 1 but builds
                    // SetTextTransformation.
                    val fieldCount = reader.readMapSize()
                    var replacement: String? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                replacement = reader.readString()

                            2 ->
                                position = readPosition(reader)
                        }
                        i++
                    }
                    return SetTextTransformation(
                        replacement =
                            replacement
                                ?: throw NullPointerException(
                                    "value",
                                ),
                        position =
                            position
                                ?: throw NullPointerException(
                                    "position",
                                ),
                    )
                }

                3 -> {
                    // Tag 3 builds ChecksumTransformation with the same inner ids as core check
                    // tag 4. Only the algorithm is required; suffix, prefixes and position stay
                    // null when absent.
                    val fieldCount = reader.readMapSize()
                    var algorithm: ChecksumAlgorithm? = null
                    var prefixes: List<Int>? = null
                    var position: Location? = null
                    var suffix: String? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                algorithm = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.checksumAlgorithmOf(tempValue)
                                }

                            2 ->
                                suffix = reader.readString()

                            3 ->
                                prefixes = run {
                                    val size = reader.readArraySize().toInt()
                                    if (size == 0) {
                                        emptyList<Int>()
                                    } else if (size > 0) {
                                        val list = ArrayList<Int>(size)
                                        for (index in 0 until size) {
                                            list.add(reader.readInteger().toInt())
                                        }
                                        list
                                    } else {
                                        val list = ArrayList<Int>()
                                        while (reader.peekType() != TokenType.STOP) {
                                            list.add(reader.readInteger().toInt())
                                        }
                                        reader.readStop()
                                        list
                                    }
                                }

                            4 ->
                                position = readPosition(reader)
                        }
                        i++
                    }
                    return ChecksumTransformation(
                        algorithm =
                            algorithm
                                ?: throw NullPointerException(
                                    "algorithm",
                                ),
                        suffix = suffix,
                        prefixes = prefixes,
                        position = position,
                    )
                }

                4 -> {
                    // Tag 4 builds OperationTransformation. Inner id 1 is an operation code mapped
                    // by EnumCodes.operationOf and id 2 is an integer value; both are required.
                    val fieldCount = reader.readMapSize()
                    var operation: Operation? = null
                    var value: Int? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                operation = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.operationOf(tempValue)
                                }

                            2 ->
                                value = reader.readInteger().toInt()
                        }
                        i++
                    }
                    return OperationTransformation(
                        value =
                            value
                                ?: throw NullPointerException(
                                    "value",
                                ),
                        operation =
                            operation
                                ?: throw NullPointerException(
                                    "operation",
                                ),
                    )
                }

                5 -> {
                    // Tag 5 builds CharacterSetTransformation. Inner ids are 1 for count, 2 for
                    // the character set string and 3 for the position. count and characterSet are
                    // required, while position may be null.
                    val fieldCount = reader.readMapSize()
                    var count: Int? = null
                    var characterSet: String? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                count = reader.readInteger().toInt()

                            2 ->
                                characterSet = reader.readString()

                            3 ->
                                position = readPosition(reader)
                        }
                        i++
                    }
                    return CharacterSetTransformation(
                        count =
                            count
                                ?: throw NullPointerException(
                                    "count",
                                ),
                        characterSet =
                            characterSet
                                ?: throw NullPointerException(
                                    "characterSet",
                                ),
                        position = position,
                    )
                }

                20 -> {
                    // Tag 20 builds ChangeCaseTransformation from one required field: id 1, a code
                    // mapped by EnumCodes.letterCaseOf.
                    val fieldCount = reader.readMapSize()
                    var caseType: LetterCase? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                caseType = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.letterCaseOf(tempValue)
                                }
                        }
                        i++
                    }
                    return ChangeCaseTransformation(
                        caseType =
                            caseType
                                ?: throw NullPointerException(
                                    "Required value case missig in " +
                                        "ChangeCaseTransformation",
                                ),
                    )
                }

                21 -> {
                    // Tag 21 reads the same single letter-case field as tag 20 but builds
                    // ChangeCaseToCoreTransformation.
                    val fieldCount = reader.readMapSize()
                    var caseType: LetterCase? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                caseType = run {
                                    val tempValue = reader.readInteger().toInt()
                                    EnumCodes.letterCaseOf(tempValue)
                                }
                        }
                        i++
                    }
                    return ChangeCaseToCoreTransformation(
                        caseType =
                            caseType
                                ?: throw NullPointerException(
                                    "Required value case missig in " +
                                        "ChangeCaseToCoreTransformation",
                                ),
                    )
                }

                22 -> {
                    // Tags 22 to 25 share one layout: id 1 is the position and id 2 is the count,
                    // and both are required. This order is the reverse of tag 5, where count is id
                    // 1, so mixing up variants would read a count where a position map is
                    // expected.
                    val fieldCount = reader.readMapSize()
                    var count: Int? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                position = readPosition(reader)

                            2 ->
                                count = reader.readInteger().toInt()
                        }
                        i++
                    }
                    return DeleteTransformation(
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in " +
                                        "DeleteTransformation",
                                ),
                        count =
                            count
                                ?: throw NullPointerException(
                                    "Required value count missig in " +
                                        "DeleteTransformation",
                                ),
                    )
                }

                23 -> {
                    // Tag 23 builds DeleteToCoreTransformation with the same two required fields
                    // as tag 22.
                    val fieldCount = reader.readMapSize()
                    var count: Int? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                position = readPosition(reader)

                            2 ->
                                count = reader.readInteger().toInt()
                        }
                        i++
                    }
                    return DeleteToCoreTransformation(
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in " +
                                        "DeleteToCoreTransformation",
                                ),
                        count =
                            count
                                ?: throw NullPointerException(
                                    "Required value count missig in " +
                                        "DeleteToCoreTransformation",
                                ),
                    )
                }

                24 -> {
                    // Tag 24 builds KeepTransformation with the same two required fields as tag
                    // 22.
                    val fieldCount = reader.readMapSize()
                    var count: Int? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                position = readPosition(reader)

                            2 ->
                                count = reader.readInteger().toInt()
                        }
                        i++
                    }
                    return KeepTransformation(
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in " +
                                        "KeepTransformation",
                                ),
                        count =
                            count
                                ?: throw NullPointerException(
                                    "Required value count missig in " +
                                        "KeepTransformation",
                                ),
                    )
                }

                25 -> {
                    // Tag 25 builds KeepToCoreTransformation with the same two required fields as
                    // tag 22.
                    val fieldCount = reader.readMapSize()
                    var count: Int? = null
                    var position: Location? = null
                    var i = 0L
                    while (i < fieldCount) {
                        val fieldId = reader.readInteger().toInt()
                        when (fieldId) {
                            1 ->
                                position = readPosition(reader)

                            2 ->
                                count = reader.readInteger().toInt()
                        }
                        i++
                    }
                    return KeepToCoreTransformation(
                        position =
                            position
                                ?: throw NullPointerException(
                                    "Required value location missig in " +
                                        "KeepToCoreTransformation",
                                ),
                        count =
                            count
                                ?: throw NullPointerException(
                                    "Required value count missig in " +
                                        "KeepToCoreTransformation",
                                ),
                    )
                }

                else -> throw IllegalArgumentException("Unsupported transformation type: $transformationId")
            }
        }

        @JvmStatic
        public fun readPosition(reader: StructReader): Location {
            // A position is a map where id 1 is an integer value and id 2 is a direction code
            // mapped by EnumCodes.directionOf; both are required. Order is free, so entries
            // arriving as id 2 then id 1 with value 3 still give a Location with value 3.
            val fieldCount1 = reader.readMapSize()
            var direction: Direction? = null
            var value: Int? = null
            var i1 = 0L
            while (i1 < fieldCount1) {
                val fieldId = reader.readInteger().toInt()
                when (fieldId) {
                    1 ->
                        value = reader.readInteger().toInt()

                    2 ->
                        direction = run {
                            val tempValue2 = reader.readInteger().toInt()
                            EnumCodes.directionOf(tempValue2)
                        }
                }
                i1++
            }
            return Location(
                value =
                    value
                        ?: throw NullPointerException(
                            "value",
                        ),
                direction =
                    direction
                        ?: throw NullPointerException(
                            "direction",
                        ),
            )
        }

        @JvmStatic
        public fun readMap(reader: StructReader): LinkedHashMap<Int, String> {
            // LinkedHashMap keeps keys in the order they were first read. A repeated key replaces
            // the value but keeps its original place. For example, entries 1->"a", 2->"b", 1->"c"
            // give {1: "c", 2: "b"} in that order.
            val mapping = LinkedHashMap<Int, String>()
            // The loop runs once per entry from this count, with no STOP-terminated form, so a
            // count of 0 returns an empty map without reading further tokens.
            val size = reader.readMapSize()
            var i8 = 0L
            while (i8 < size) {
                // Each entry is exactly one integer key token, narrowed with toInt, followed by
                // one string value token.
                val key = reader.readInteger().toInt()
                val value = reader.readString()
                mapping[key] = value
                i8++
            }
            return mapping
        }
    }
}
