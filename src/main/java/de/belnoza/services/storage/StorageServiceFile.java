/*
 * Persists data as files in the app's private file storage, either as raw bytes or as JSON written
 * and read with a lazily obtained Gson. The JSON readers (both get overloads, getAsMaybe and
 * getObservable) go through loadJson, which logs any failure and yields null, so a missing or
 * unparsable file becomes null, an empty Maybe or an empty Observable. Raw byte reads and writes
 * instead throw RuntimeException on IO failure, while the JSON put methods only log. The three put
 * methods are synchronized on the instance, so they run one at a time; reads are not synchronized.
 */
package de.belnoza.services.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import dagger.Lazy;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import logging.Logger;
import rx.Observable;

/**
 * stores files in the apps private storage on the device
 */
public class StorageServiceFile implements StorageService {

	/**
	 * Gson is resolved on the first get() call, which happens on the first JSON read or write, not
	 * at construction.
	 */
	private final Lazy<Gson> gson;
	private final Context ctx;

	/**
	 * creates a gson storage to work with
	 *
	 * @param gson gson instance
	 * @param ctx  context to write to
	 */
	StorageServiceFile(Lazy<Gson> gson, Context ctx) {
		this.gson = gson;
		this.ctx = ctx;
	}

	@Override
	public boolean exists(String file) {
		// A null name reports false instead of being passed to getFileStreamPath.
		if (file == null) {
			return false;
		}
		File f = ctx.getFileStreamPath(file);
		return f.exists();
	}

	@Override
	public byte[] get(String file) {
		try {
			// A missing file makes openFileInput throw FileNotFoundException, so here it surfaces
			// as a RuntimeException, unlike the JSON readers, which return null.
			FileInputStream fis = ctx.openFileInput(file);
			return readBytes(fis);
		} catch (IOException e) {
			throw new RuntimeException("Could not load file " + file, e);
		}
	}

	/**
	 * Copies the stream in chunks of up to 1024 bytes until read returns -1; a 2500-byte file is
	 * read as 1024, 1024 and 452 bytes. The stream is closed before returning.
	 */
	private byte[] readBytes(final InputStream fis) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] tmp = new byte[1024];
		int read;
		while ((read = fis.read(tmp)) != -1) {
			baos.write(tmp, 0, read);
		}
		fis.close();
		return baos.toByteArray();
	}

	@Override
	public <T> T get(String file, Class<T> c) {
		return loadJson(file, c);
	}

	@Override
	public <T> T get(String file, Type t) {
		return loadJson(file, t);
	}

	@Override
	public <T> Maybe<T> getAsMaybe(String fileName, Class<T> clazz) {
		// The file is read on each subscription. A non-null result is emitted with onSuccess, and
		// the later onComplete has no effect because the Maybe has already terminated. A null
		// result (missing or unreadable file) completes empty.
		return Maybe.create((MaybeOnSubscribe<T>) (MaybeEmitter<T> emitter) -> {
			if (emitter.isDisposed()) {
				return;
			}
			T res = loadJson(fileName, clazz);
			if (res != null) {
				emitter.onSuccess(res);
			}
			emitter.onComplete();
		});
	}

	@Override
	public <T> Observable<T> getObservable(String fileName, Class<T> clazz) {
		// Same contract as getAsMaybe; the file is read on each subscription, not when this is
		// called.
		return Observable.defer(() -> {
			T res = loadJson(fileName, clazz);
			return res == null ? Observable.<T>empty() : Observable.just(res);
		});
	}

	@Override
	synchronized public void put(String file, Class c, Object t) {
		// MODE_PRIVATE replaces any existing file. Any exception is only logged, so the caller
		// cannot tell that the write failed; try-with-resources closes the writer in both cases.
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					ctx.openFileOutput(file, Context.MODE_PRIVATE), "UTF-8"))) {
			gson.get().toJson(t, c, writer);
			writer.flush();
		} catch (Exception e) {
			Logger.e("could not write file: " + e.getMessage());
		}
	}

	@Override
	synchronized public void put(String file, Type t, Object obj) {
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					ctx.openFileOutput(file, Context.MODE_PRIVATE), "UTF-8"))) {
			gson.get().toJson(obj, t, writer);
			writer.flush();
		} catch (Exception e) {
			Logger.e("could not write file: " + e.getMessage());
		}
	}

	@Override
	synchronized public void put(String file, byte[] data) {
		// Unlike the JSON puts, a failed byte write is rethrown as a RuntimeException.
		try (FileOutputStream fos = ctx.openFileOutput(file, Context.MODE_PRIVATE)) {
			fos.write(data);
		} catch (IOException e) {
			throw new RuntimeException("Could store file " + file, e);
		}
	}

	/**
	 * This variant logs failures at debug level, while the Class variant logs at error level; both
	 * return null on any failure.
	 */
	private <T> T loadJson(String key, Type c) {
		BufferedReader reader = null;
		T result = null;
		try {
			InputStreamReader isReader = new InputStreamReader(ctx.openFileInput(key), "UTF-8");
			reader = new BufferedReader(isReader);
			result = gson.get().fromJson(reader, c);
		} catch (Exception e) {
			Logger.d("Reading json from file failed: " + e.getMessage());
		} finally {
			// The reader is still null when opening the file failed, so there is nothing to close
			// in that case.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.e(e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * get(String, Class), getAsMaybe and getObservable resolve to this overload because Class<T>
	 * is more specific than Type.
	 */
	private <T> T loadJson(String key, Class<T> c) {
		BufferedReader reader = null;
		T result = null;
		try {
			InputStreamReader isReader = new InputStreamReader(ctx.openFileInput(key), "UTF-8");
			reader = new BufferedReader(isReader);
			result = gson.get().fromJson(reader, c);
		} catch (Exception e) {
			Logger.e(e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.e(e.getMessage());
				}
			}
		}
		return result;
	}

}
