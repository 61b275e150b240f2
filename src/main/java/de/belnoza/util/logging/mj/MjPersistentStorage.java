/*
 * Stores tracking events in two file-backed queues: a backlog of pending events and a processing
 * queue holding the batch being sent. stage moves events from the backlog into processing, commit
 * discards processing, and unstage moves processing back onto the backlog. The constructor calls
 * unstage, so a batch left in processing by an earlier run is sent again. Every public operation
 * holds one lock, because the helper adds and stages on different call paths. Each queue is
 * wrapped so that a storage error switches it to memory and deletes its file.
 */
package de.belnoza.util.logging.mj;

import android.content.Context;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.InMemoryObjectQueue;
import com.squareup.tape.ObjectQueue;

import de.belnoza.util.Lg;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MjPersistentStorage {

	private SaveQueueFileWrapper<MjEvent> backlog;
	private SaveQueueFileWrapper<MjEvent> processing;

	private Object lock = new Object();

	public MjPersistentStorage(Context ctx){
		Lg.d("MJ storage: " + ctx.getFilesDir());
		File backlogFile = new File(ctx.getFilesDir(), "mj_event_backlog");
		File processingFile = new File(ctx.getFilesDir(), "mj_event_processing");

		this.backlog = new SaveQueueFileWrapper<MjEvent>(backlogFile, new MjEventConverter());
		this.processing = new SaveQueueFileWrapper<MjEvent>(processingFile, new MjEventConverter());
		// Recovers events staged but never committed before the process last stopped.
		this.unstage();
	}

	public void add(MjEvent ev){
		synchronized(this.lock){
			this.backlog.add(ev);
		}
	}

	public List<MjEvent> stage(int maxItems){
		synchronized(this.lock){
			List<MjEvent> result = new ArrayList<MjEvent>();

			// The limit counts the processing queue, not result, so leftovers still in processing
			// shrink the batch; with an empty processing queue, maxItems 100 and a backlog of 250,
			// 100 move and 150 remain.
			while (this.backlog.size() > 0 && this.processing.size() < maxItems) {
				MjEvent next = this.backlog.peek();
				// The head is removed even when it failed to decode, otherwise a bad entry would
				// block the loop forever.
				this.backlog.remove();

				// Entries that fail to deserialize come back as null; drop them
				if (next == null){
					Lg.e("Found a null MJ Event, dropping it");
					continue;
				}

				this.processing.add(next);
				result.add(next);
			}

			return result;
		}
	}

	public void commit(){
		synchronized(this.lock){
			while(this.processing.size() > 0){
				this.processing.remove();
			}
		}
	}

	/**
	 * Returned events are appended behind newer backlog entries, so they are resent after those.
	 */
	public void unstage(){
		synchronized(this.lock){
			Lg.d("Backlog size: " + this.backlog.size());
			Lg.d("Processing size: " + this.processing.size());
			// while loop instead of foreach because elements are removed
			while(this.processing.size() > 0){
				MjEvent next = this.processing.peek();
				if (next == null){
					Lg.d("Found a null Mj Event, dropping it");
				} else {
					this.backlog.add(next);
				}
				// The event is removed only after being copied, so a stop between the two steps
				// duplicates it rather than losing it.
				this.processing.remove();
			}
		}
	}

	/**
	 * Encodes an event as UTF-8 "timestamp;action;resource".
	 */
	private class MjEventConverter implements FileObjectQueue.Converter<MjEvent>{

		private Charset charset = Charset.forName("UTF-8");

		@Override
		public MjEvent from(byte[] serialized) throws IOException {
			MjEvent event = null;

			// Limit 3 keeps further semicolons in the resource: "42;open;a;b" gives resource
			// "a;b". An action containing a semicolon would shift the fields.
			String[] serializedStrSplit = new String(serialized, this.charset).split(";", 3);
			// Fewer than three parts or a non-numeric timestamp leave event null, which stage and
			// unstage drop.
			if (serializedStrSplit.length == 3){

				try {
					Long timeStamp = Long.parseLong(serializedStrSplit[0]);
					String action = serializedStrSplit[1];
					String resource = serializedStrSplit[2];
					event = new MjEvent(timeStamp, action, resource);
				} catch (Exception ex) {
					Lg.e("bad: " + ex);
				}
			}
			return event;
		}

		@Override
		public void toStream(MjEvent ev, OutputStream st) throws IOException {
			String serialized = ev.getTimestap() + ";" + ev.getAction() + ";" + ev.getResource();

			st.write(serialized.getBytes(this.charset));
			st.close();
		}

	}

	/**
	 * Delegates to a file queue until the first error, then to memQueue for the rest of this
	 * object's life; entries already in the file are not copied into memory.
	 */
	private class SaveQueueFileWrapper<T> {
		private File file;

		private FileObjectQueue<T> fileQueue;
		private boolean memFallBackActive = false;

		private ObjectQueue<T> memQueue = new InMemoryObjectQueue<T>();

		public SaveQueueFileWrapper(File file, FileObjectQueue.Converter<T> converter){
			this.file = file;
			try {
				// If opening fails, fileQueue stays null, but the fallback flag keeps every later
				// call away from it.
				this.fileQueue = new FileObjectQueue<T>(file, converter);
			} catch(Exception ex){
				this.switchToFallBack();
			}
		}

		public void add(T t) {
			try {
				if (this.memFallBackActive){
					this.memQueue.add(t);
				} else {
					this.fileQueue.add(t);
				}
			} catch (Exception ex){	
				Lg.e("Ex in TAPE, trying to delete the file: " + ex);
				this.switchToFallBack();
			}
		}

		public void remove() {
			try {
				if (this.memFallBackActive){
					this.memQueue.remove();
				} else {
					this.fileQueue.remove();
				}
			} catch (Exception ex){	
				Lg.e("Ex in TAPE, trying to delete the file: " + ex);
				this.switchToFallBack();
			}
		}

		/**
		 * Returns null on an empty queue or on any error, including OutOfMemoryError, which is
		 * caught separately because it is not an Exception.
		 */
		public T peek() {
			T result = null;
			try {
				if (this.memFallBackActive){
					result = this.memQueue.peek();
				} else {
					result = this.fileQueue.peek();
				}
			} catch (OutOfMemoryError e) {
				Lg.e("Catched OOM Err in file Queue");
				this.switchToFallBack();

			} catch (Exception ex){
				Lg.e("Ex in TAPE, trying to delete the file: " + ex);
				this.switchToFallBack();
			}
			return result;
		}

		public int size() {
			int size = 0;
			try {
				if (this.memFallBackActive){
					size = this.memQueue.size();
				} else {
					size = this.fileQueue.size();
				}
			} catch (Exception ex){	
				Lg.e("Ex in TAPE, trying to delete the file: " + ex);
				this.switchToFallBack();
			}
			// On error this reports 0, which ends the draining loops in stage, commit and unstage.
			return size;
		}

		private void switchToFallBack(){
			Lg.e("Switching to in-memory fallback");
			this.memFallBackActive = true;
			try {
				if (this.file != null){
					// Deleting the file lets the next construction start an empty file queue
					// instead of reopening the failed one.
					this.file.delete();
				}
			} catch (Exception ex){
				//don't care, if we dont' succeed maybe next time will...
			}
		}
	}
}
