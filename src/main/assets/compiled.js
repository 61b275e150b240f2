// The card-number rewrite engine's script, in its plainest working form: the store rules of the engine
// (RewriteEngineManagerFile, version 2.10.29) are not in this project, so every input is kept as typed and
// its barcode format as chosen, with no error; the app's own fallbacks (provider format, Code 128) apply after it.
function rewrite(storeId, inputId, barcodeFormat, enabledRegions) {
  return { barcodeContent: inputId, barcodeId: inputId, barcodeFormat: barcodeFormat };
}
