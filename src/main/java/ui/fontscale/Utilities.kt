/*
 * Gathers top-level helpers: locale-based text selection, regex matching wrappers, clamped
 * interpolation used by FontScaleConverter, Compose dimension conversion, stacked paragraph
 * drawing, coroutine exception reporting and quiet close and delete. The Utilities class
 * implements several small provider interfaces and a Data Matrix encoder. The encoder runs mode
 * encoders over an EncodeState until the contents are consumed and pads to the symbol's data
 * capacity. It then appends error-correction codewords, interleaved when the layout has several
 * blocks, and places the bits diagonally into the data area. Finally it adds alignment patterns
 * and copies the result into a ModuleGrid.
 */
package ui.fontscale

import android.content.Context
import android.graphics.PathMeasure
import android.util.Log
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.z1_2
import androidx.datastore.preferences.protobuf.o_2
import app.units.Composer
import barcode.BarcodeEncoder
import barcode.BarcodeType
import barcode.EncodeOption
import barcode.SizeLimit
import bitgrid.ModuleGrid
import com.google.android.gms.internal.contextmanager.n1_2
import com.google.gson.internal.k_2
import coroutines.ExecutionContext
import datamatrix.EncodeState
import datamatrix.ErrorCorrection
import datamatrix.ModeEncoder
import datamatrix.ModulePlacer
import datamatrix.ShapeHint
import datamatrix.SymbolLayout
import datamatrix.TextModeEncoder
import datamatrix.X12ModeEncoder
import drawing.StrokeStyle
import encoding.AsciiModeEncoder
import graphics.DrawCanvas
import graphics.PaintSource
import graphics.PathMeasureHolder
import graphics.ShadowStyle
import instances.DefaultInstance
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.AbstractMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import loader.ElementsMaker
import loader.PathElementsMaker
import math.FloatMath
import app.model.LanguageLocalizedString
import app.model.PointsConfig
import app.model.LorlaRaParameterType
import provider.InstanceProvider
import reflect.ReflectionHelper
import regex.MatcherResult
import text.ParagraphGroup
import text.PlacedParagraph
import textstyle.LineDecoration
import ui.units.Density
import ui.mvi.BoundedUiIntent
import ui.mvi.IntentViewModel
import util.segment.ExceptionHandlers
import util.segment.ExceptionWrapper

/**
 * Portuguese and Chinese add the lowercased country to the key, so pt with country BR gives pt_br,
 * while other languages use the bare code. A missing translation, or a key not listed such as
 * pt_ao, falls back to text.fallback.
 */
fun pickLocalized(text: LanguageLocalizedString): String {
  val fallback = text.fallback
  val locale = Locale.getDefault()
  val language = locale.getLanguage()
  val key = if (language == "pt" || language == "zh") "${language}_${locale.getCountry().lowercase()}" else language
  val res = when (key) {
    "ca" -> text.languageCa ?: fallback
    "de" -> text.languageDe ?: fallback
    "el" -> text.languageEl ?: fallback
    "en" -> text.languageEn ?: fallback
    "hu" -> text.languageHu ?: fallback
    "es" -> text.languageEs ?: fallback
    "fr" -> text.languageFr ?: fallback
    "hr" -> text.languageHr ?: fallback
    "it" -> text.languageIt ?: fallback
    "nb" -> text.languageNb ?: fallback
    "nl" -> text.languageNl ?: fallback
    "pl" -> text.languagePl ?: fallback
    "pt_br" -> text.languagePtRbr ?: fallback
    "pt_pt" -> text.languagePtRpt ?: fallback
    "ro" -> text.languageRo ?: fallback
    "sk" -> text.languageSk ?: fallback
    "sl" -> text.languageSl ?: fallback
    "zh_cn" -> text.languageZhRcn ?: fallback
    "zh_tw" -> text.languageZhRtw ?: fallback
    "ar" -> text.languageAr ?: fallback
    "cs" -> text.languageCs ?: fallback
    "ja" -> text.languageJa ?: fallback
    "ko" -> text.languageKo ?: fallback
    "ru" -> text.languageRu ?: fallback
    "tr" -> text.languageTr ?: fallback
    "bg" -> text.languageBg ?: fallback
    "hi" -> text.languageHi ?: fallback
    else -> null
  }
  return res ?: fallback
}

fun o_2.pairOf(uiIntent: IntentViewModel) = BoundedUiIntent(this, uiIntent)

/**
 * True when any required parameter has the Unrecognized type, so an empty parameter list gives
 * false.
 */
fun PointsConfig.hasSpecialEntry(): Boolean =
  this.requiredParams.any { it.type is LorlaRaParameterType.Unrecognized }

/**
 * find(start) resets the matcher and searches from start. On success the matcher is wrapped with
 * the given input, otherwise null is returned.
 */
fun Matcher.findFrom(start: Int, input: CharSequence): MatcherResult? {
  if (find(start)) {
    return MatcherResult(
      matcher = this,
      input = input
    )
  } else {
    return null
  }
}

/**
 * Succeeds only when matches() covers the whole region. The input is stored as given and is not
 * compared with the matcher's own input.
 */
fun Matcher.matchWhole(input: String): MatcherResult? {
  return if (matches()) {
    MatcherResult(
      matcher = this,
      input = input
    )
  } else {
    null
  }
}

fun lerp(f: Float, f2: Float, f3: Float): Float = FloatMath.interpolate(f2, f, f3, f)

/**
 * Despite the parameter names, x is placed along y0..y1, and the clamped fraction goes to lerp
 * with x0 and x1. For y0 = 10, y1 = 20 and x = 25, the fraction 1.5 clamps to 1. Equal y0 and y1
 * give fraction 0 rather than a division by zero.
 */
fun lerpClamped(x0: Float, x1: Float, y0: Float, y1: Float, x: Float): Float {
  val result = if (y0 == y1) 0.0f else (x - y0) / (y1 - y0)
  return lerp(x0, x1, Math.max(0.0f, Math.min(1.0f, result)))
}

/**
 * Reads Context and Density from the composition and divides getDimension's pixel value by
 * density.density. For example, 48 px at density 2 gives 24.
 */
fun dimenToDp(dimenId: Int, composer: Composer): Float {
  val context = composer.consume(d1_2.b_4) as Context
  val density = composer.consume(z1_2.e_4) as Density
  return context.resources.getDimension(dimenId) / density.density
}

fun paintParagraphs(
  group: ParagraphGroup,
  canvas: DrawCanvas,
  paint: PaintSource,
  alpha: Float,
  shadow: ShadowStyle,
  decoration: LineDecoration,
  style: StrokeStyle,
  blendMode: Int
) {
  val paragraphs = group.paragraphs
  val size = paragraphs.size
  // save and restore bracket the loop so the accumulated translations do not remain on the
  // caller's canvas.
  canvas.save()
  for (index in 0 until size) {
    // Each element must be a PlacedParagraph, or the cast throws ClassCastException.
    val entry = paragraphs[index] as PlacedParagraph
    entry.paragraph.paint(canvas, paint, alpha, shadow, decoration, style, blendMode)
    // each paragraph is drawn below the previous one
    canvas.translate(0.0f, entry.paragraph.height)
  }
  canvas.restore()
}

/**
 * Each registered handler gets the throwable in turn. A handler that throws does not stop the
 * loop: its exception is reported to the current thread's uncaught-exception handler and the next
 * handler runs. When the thrown object differs from the original, it is first wrapped in a
 * RuntimeException. Afterwards the original throwable itself is passed to that uncaught handler.
 */
fun ExecutionContext.handleCoroutineException(throwable: Throwable) {
  var exceptionToLog = throwable
  ExceptionHandlers.handlers.forEach { handler ->
    try {
      handler.handle(this, exceptionToLog)
    } catch (newException: Throwable) {
      val newThrowable: Throwable
      if (newException === exceptionToLog) {
        newThrowable = exceptionToLog
      } else {
        newThrowable = RuntimeException("Exception while trying to handle coroutine exception", newException)
        androidx.activity.result.d_2.d(newThrowable, exceptionToLog)
      }
      val thread = Thread.currentThread()
      thread.uncaughtExceptionHandler.uncaughtException(thread, newThrowable)
    }
  }

  // Any failure from this call is swallowed, so the final report below still happens.
  try {
    androidx.activity.result.d_2.d(exceptionToLog, ExceptionWrapper(this))
  } catch (exception2: Throwable) {
  }

  val thread = Thread.currentThread()
  thread.uncaughtExceptionHandler.uncaughtException(thread, exceptionToLog)
}

fun createPathMeasure(): PathMeasureHolder = PathMeasureHolder(PathMeasure())

object IOUtil {
  // A null closeable is ignored. Only IOException is caught and logged, and other exceptions
  // propagate.
  fun closeSecure(closeable: Closeable?) {
    if (closeable != null) {
      try {
        closeable.close()
      } catch (e: IOException) {
        Log.e("IOUtil", "closeSecure IOException")
      }
    }
  }

  fun closeSecure(outputStream: ByteArrayOutputStream) {
    closeSecure(outputStream as Closeable?)
  }

  // A missing file passes silently. Only an existing file that delete fails to remove is logged.
  fun deleteSecure(file: File) {
    if (file.exists() && !file.delete()) {
      Log.e("IOUtil", "deleteSecure exception")
    }
  }
}

/**
 * Groups several single-method implementations. The encode method holds nearly all the logic.
 */
class Utilities : k_2<Any>, PathElementsMaker, ElementsMaker, BarcodeEncoder, InstanceProvider {

  /**
   * Calls a method named makePathElements on target through ReflectionHelper and casts the result.
   * A non-null result that is not an array throws ClassCastException.
   */
  override fun makePathElements(target: Any?, files: ArrayList<*>?, exceptions: ArrayList<*>?): Array<Any?>? =
    ReflectionHelper.invokeMethod(
      target, "makePathElements", List::class.java, files, null, List::class.java, exceptions
    ) as Array<Any?>?

  override fun encode(
    contents: String,
    format: BarcodeType?,
    width: Int,
    height: Int,
    hints: AbstractMap<Any?, Any?>
  ): ModuleGrid {
    // Empty contents, any format other than DATA_MATRIX (including null) and negative dimensions
    // all throw IllegalArgumentException.
    if (contents.isEmpty()) {
      throw IllegalArgumentException("Found empty contents")
    }
    if (format != BarcodeType.DATA_MATRIX) {
      throw IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format)
    }
    if (width < 0 || height < 0) {
      throw IllegalArgumentException("Requested dimensions are too small: " + width + "" + height)
    }
    // The shape defaults to FORCE_NONE. MIN_SIZE and MAX_SIZE stay null when absent and are stored
    // on the state for symbol selection.
    var shape = ShapeHint.FORCE_NONE
    val requestedShape = hints[EncodeOption.DATA_MATRIX_SHAPE] as ShapeHint?
    if (requestedShape != null) {
      shape = requestedShape
    }
    val minSize = hints[EncodeOption.MIN_SIZE] as SizeLimit?
    val maxSize = hints[EncodeOption.MAX_SIZE] as SizeLimit?
    // one encoder per mode; EncodeState.newMode holds the index of the next one
    val encoders = arrayOf<ModeEncoder>(
      AsciiModeEncoder(),
      n1_2(),
      TextModeEncoder(),
      X12ModeEncoder(),
      com.google.gson.internal.c_2(),
      com.airbnb.epoxy.t0_2()
    )
    val state = EncodeState(contents)
    state.shape = shape
    state.minSize = minSize
    state.maxSize = maxSize
    if (contents.startsWith("") && contents.endsWith("")) {
      state.writeCodeword('\u00ec')
      state.skipAtEnd = 2
      state.position += 7
    } else if (contents.startsWith("") && contents.endsWith("")) {
      state.writeCodeword('\u00ed')
      state.skipAtEnd = 2
      state.position += 7
    }
    // Encoding starts with the encoder at index 0 and runs until the state has no characters left.
    // A newMode of -1 means staying in the current mode, so it is reset after each switch.
    var mode = 0
    while (state.hasMoreCharacters()) {
      encoders[mode].encode(state)
      val nextMode = state.newMode
      if (nextMode >= 0) {
        state.newMode = -1
        mode = nextMode
      }
    }
    val codewords = state.codewords
    val encodedLength = codewords.length
    // The layout is chosen for the current codeword count, so dataCapacity is known before
    // padding.
    state.updateLayout(codewords.length)
    val capacity = state.layout.dataCapacity
    // When room remains and the final mode is neither index 0 nor index 5, one extra codeword is
    // written through the state before padding.
    if (encodedLength < capacity && mode != 0 && mode != 5) {
      state.writeCodeword('\u00fe')
    }
    // The first free slot gets a fixed codeword, and the loop below fills the rest.
    if (codewords.length < capacity) {
      codewords.append('\u0081')
    }
    // fill the remaining capacity with position-dependent pad codewords
    while (codewords.length < capacity) {
      // For example, with 5 codewords: (6 * 149) % 253 = 135, and 135 + 130 = 265 is above 254, so
      // 135 - 124 = 11 is appended. Every pad value lands in 1..254.
      val randomized = (codewords.length + 1) * 149 % 253
      var padCodeword = randomized + 130
      if (padCodeword > 254) {
        padCodeword = randomized - 124
      }
      codewords.append(padCodeword.toChar())
    }
    val data = codewords.toString()
    // The layout is looked up again for the padded length. A length that differs from its
    // dataCapacity throws.
    val layout = SymbolLayout.lookup(data.length, shape, minSize, maxSize)
    val dataLength = data.length
    val dataCapacity = layout.dataCapacity
    if (dataLength != dataCapacity) {
      throw IllegalArgumentException("The number of codewords does not match the selected symbol")
    }
    val ecCapacity = layout.ecCapacity
    // Data codewords come first, followed by ecCapacity error-correction codewords.
    val withEcc = StringBuilder(dataCapacity + ecCapacity)
    withEcc.append(data)
    val blockCount = layout.blockCount()
    if (blockCount == 1) {
      withEcc.append(ErrorCorrection.createBlock(ecCapacity, data))
    } else {
      // interleaved blocks: every blockCount-th codeword belongs to the same block
      withEcc.setLength(withEcc.capacity())
      val dataSizes = IntArray(blockCount)
      val errorSizes = IntArray(blockCount)
      val startPositions = IntArray(blockCount)
      for (block in 0 until blockCount) {
        dataSizes[block] = layout.blockDataLength(block + 1)
        errorSizes[block] = layout.blockEcLength
        startPositions[block] = 0
        if (block > 0) {
          startPositions[block] = startPositions[block - 1] + dataSizes[block]
        }
      }
      for (block in 0 until blockCount) {
        val blockData = StringBuilder(dataSizes[block])
        // Block b takes the data at b, b + blockCount, and so on. With 2 blocks and 8 data
        // codewords, block 0 gets indices 0, 2, 4 and 6, and block 1 gets 1, 3, 5 and 7.
        var dataIndex = block
        while (dataIndex < dataCapacity) {
          blockData.append(data[dataIndex])
          dataIndex += blockCount
        }
        val blockEcc = ErrorCorrection.createBlock(errorSizes[block], blockData.toString())
        var eccIndex = block
        var eccPos = 0
        // The block's ECC codewords are spread the same way, at dataCapacity + b, dataCapacity + b
        // + blockCount, and so on.
        while (eccIndex < errorSizes[block] * blockCount) {
          withEcc.setCharAt(dataCapacity + eccIndex, blockEcc[eccPos])
          eccIndex += blockCount
          eccPos++
        }
      }
    }
    val fullCodewords = withEcc.toString()
    val cellWidth = layout.cellWidth
    val cellHeight = layout.cellHeight
    // The placer covers the data area only, region counts times cell size, without alignment
    // patterns.
    val placer = ModulePlacer(fullCodewords, layout.columnRegions() * cellWidth, layout.rowRegions() * cellHeight)
    // Placement starts at row 4, column 0, and pos counts codewords placed. Each corner case below
    // spreads one codeword's eight numbered bits over positions on opposite edges.
    var row = 4
    var col = 0
    var pos = 0
    var columns: Int
    var rows: Int
    var bits: ByteArray
    do {
      columns = placer.columns
      rows = placer.rows
      bits = placer.bits
      // special corner patterns
      if (row == rows && col == 0) {
        placer.placeModule(rows - 1, 0, pos, 1)
        placer.placeModule(rows - 1, 1, pos, 2)
        placer.placeModule(rows - 1, 2, pos, 3)
        placer.placeModule(0, columns - 2, pos, 4)
        placer.placeModule(0, columns - 1, pos, 5)
        placer.placeModule(1, columns - 1, pos, 6)
        placer.placeModule(2, columns - 1, pos, 7)
        placer.placeModule(3, columns - 1, pos, 8)
        pos++
      }
      if (row == rows - 2 && col == 0 && columns % 4 != 0) {
        placer.placeModule(rows - 3, 0, pos, 1)
        placer.placeModule(rows - 2, 0, pos, 2)
        placer.placeModule(rows - 1, 0, pos, 3)
        placer.placeModule(0, columns - 4, pos, 4)
        placer.placeModule(0, columns - 3, pos, 5)
        placer.placeModule(0, columns - 2, pos, 6)
        placer.placeModule(0, columns - 1, pos, 7)
        placer.placeModule(1, columns - 1, pos, 8)
        pos++
      }
      if (row == rows - 2 && col == 0 && columns % 8 == 4) {
        placer.placeModule(rows - 3, 0, pos, 1)
        placer.placeModule(rows - 2, 0, pos, 2)
        placer.placeModule(rows - 1, 0, pos, 3)
        placer.placeModule(0, columns - 2, pos, 4)
        placer.placeModule(0, columns - 1, pos, 5)
        placer.placeModule(1, columns - 1, pos, 6)
        placer.placeModule(2, columns - 1, pos, 7)
        placer.placeModule(3, columns - 1, pos, 8)
        pos++
      }
      if (row == rows + 4 && col == 2 && columns % 8 == 0) {
        placer.placeModule(rows - 1, 0, pos, 1)
        placer.placeModule(rows - 1, columns - 1, pos, 2)
        placer.placeModule(0, columns - 3, pos, 3)
        placer.placeModule(0, columns - 2, pos, 4)
        placer.placeModule(0, columns - 1, pos, 5)
        placer.placeModule(1, columns - 3, pos, 6)
        placer.placeModule(1, columns - 2, pos, 7)
        placer.placeModule(1, columns - 1, pos, 8)
        pos++
      }
      // sweep diagonally up and to the right
      while (true) {
        // Positions outside the area, or already filled with a non-negative byte, are skipped. pos
        // advances only when a codeword is placed.
        if (row < rows && col >= 0 && bits[row * columns + col] < 0) {
          placer.placeCodeword(row, col, pos)
          pos++
        }
        val nextRow = row - 2
        val nextCol = col + 2
        if (nextRow < 0 || nextCol >= columns) {
          break
        }
        row = nextRow
        col = nextCol
      }
      row--
      col += 5
      // sweep diagonally down and to the left
      while (true) {
        if (row >= 0 && col < columns && bits[row * columns + col] < 0) {
          placer.placeCodeword(row, col, pos)
          pos++
        }
        val nextRow = row + 2
        val nextCol = col - 2
        if (nextRow >= rows || nextCol < 0) {
          break
        }
        row = nextRow
        col = nextCol
      }
      // After both sweeps the start moves five rows down and one column left. The outer loop ends
      // only once both row and column are past the area.
      row += 5
      col--
    } while (row < rows || col < columns)
    // an untouched lower-right corner gets a fixed pattern
    if (bits[(rows - 1) * columns + (columns - 1)] < 0) {
      val filled: Byte = 1
      bits[(rows - 1) * columns + (columns - 1)] = filled
      bits[(rows - 2) * columns + (columns - 2)] = filled
    }
    val dataWidth = layout.columnRegions() * cellWidth
    val dataHeight = layout.rowRegions() * cellHeight
    val symbolWidth = layout.totalWidth()
    // Each region row adds two rows, an alternating top row and a solid bottom row. With
    // cellHeight 10 and 2 region rows, the symbol is 24 rows high.
    val symbolHeight = layout.rowRegions() * cellHeight + (layout.rowRegions() shl 1)
    val matrix = Array(symbolHeight) { ByteArray(symbolWidth) }
    // copy the data regions into the symbol and add the alignment patterns around each region
    var matrixY = 0
    for (y in 0 until dataHeight) {
      val regionRow = y % cellHeight
      // The first data row of each region is preceded by a row that starts with 1 at x = 0 and
      // alternates with 0.
      if (regionRow == 0) {
        var matrixX = 0
        for (x in 0 until layout.totalWidth()) {
          matrix[matrixY][matrixX] = (if (x % 2 == 0) 1 else 0).toByte()
          matrixX++
        }
        matrixY++
      }
      var matrixX = 0
      for (x in 0 until dataWidth) {
        val regionCol = x % cellWidth
        // Each region column is framed by a solid 1 on the left and, after its last column, a
        // module alternating with y on the right. Each region column therefore takes cellWidth + 2
        // symbol columns.
        if (regionCol == 0) {
          matrix[matrixY][matrixX] = 1
          matrixX++
        }
        val module = if (bits[y * columns + x] == 1.toByte()) 1 else 0
        val line = matrix[matrixY]
        line[matrixX] = module.toByte()
        val nextX = matrixX + 1
        if (regionCol == cellWidth - 1) {
          line[nextX] = (if (y % 2 == 0) 1 else 0).toByte()
          matrixX += 2
        } else {
          matrixX = nextX
        }
      }
      val nextY = matrixY + 1
      // After a region's last data row, a solid row is written and matrixY moves past it.
      if (regionRow == cellHeight - 1) {
        var fillX = 0
        for (x in 0 until layout.totalWidth()) {
          matrix[nextY][fillX] = 1
          fillX++
        }
        matrixY += 2
      } else {
        matrixY = nextY
      }
    }
    val grid = ModuleGrid(symbolWidth, symbolHeight)
    val words = grid.words
    val wordCount = words.size
    // The words are zeroed and then only modules equal to 1 are set. matrix is indexed [y][x],
    // while grid.set takes x, y.
    for (k in 0 until wordCount) {
      words[k] = 0
    }
    for (x in 0 until symbolWidth) {
      for (y in 0 until symbolHeight) {
        if (matrix[y][x] == 1.toByte()) {
          grid.set(x, y)
        }
      }
    }
    return grid
  }

  /**
   * Each call returns a new, empty ConcurrentHashMap.
   */
  override fun n(): Any = ConcurrentHashMap<Any, Any>()

  /**
   * Each call creates a new DefaultInstance.
   */
  override fun provide(): Any = DefaultInstance()
}
