/*
 * Downloads one team file over HTTP on a background thread into the seekliving/file folder under
 * the SD path, and resumes from bytes already saved when it can. onPreExecute resets the counters.
 * doInBackground first fills in a missing size with a separate GET. download() then checks free
 * space, opens the output and hands the stream to copy(), which loops until end of stream, cancel,
 * loss of network or thirty seconds of zero computed speed. Each write goes through
 * ProgressReportingRandomAccessFile, which advances previousFileSize and publishes a percent.
 * onPostExecute then chooses one listener callback from the interrupt flag, the stored exception
 * and errStausCode.
 */
package com.garvolix.seekliving.ui.main.me.team.file.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamFileModel;
import com.garvolix.seekliving.utils.FileUtils;
import com.garvolix.seekliving.utils.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DownloadTask extends AsyncTask<Void, Integer, Long> {

	/**
	 * Codes passed to errorDownload; each code is one more than the one before it, so the values
	 * run from 0 to 3.
	 */
	public static final int  ERROR_NONE         = 0;
	public static final int  ERROR_SD_NO_MEMORY = 1;
	public static final int  ERROR_BLOCK_INTERNET = ERROR_SD_NO_MEMORY + 1;
	public static final int ERROR_UNKONW = ERROR_BLOCK_INTERNET + 1;

	/**
	 * 8192 bytes, used both as the BufferedInputStream size and as the read chunk in copy.
	 */
	private static final int    BUFFER_SIZE   = 1024 * 8;
	/**
	 * Milliseconds of zero computed speed that copy tolerates before it gives up with
	 * ERROR_BLOCK_INTERNET.
	 */
	public static final int     TIME_OUT   = 1000*30;

	private RandomAccessFile outputStream;
	private DownloadTaskListener listener;

	/**
	 * getNetworkFileSize and download both assign this client, and the catch in doInBackground
	 * closes whichever one is current.
	 */
	private AndroidHttpClient            client   = null;
	private ITable<TeamFileModel>  teamFileTable;
	private long                         totalSize       = 0;
	/**
	 * Written by getNetworkFileSize, download and copy, and read only in onPostExecute to choose
	 * the reported error.
	 */
	private int                          errStausCode    = ERROR_NONE;
	private TeamFileModel   teamFileModel;
	private Context                      context;
	/**
	 * Set by onCancelled, by a storage shortfall in download, or by copy on network loss or stall;
	 * it ends the copy loop and suppresses updateProcess.
	 */
	private boolean                      interrupt         = false;
	private int                          progress           = 0; // current
																// percent
	private long networkSpeed;
	/**
	 * Starts at the saved complete size and grows with every write, so the published percent
	 * covers earlier runs as well as this one.
	 */
	private long previousFileSize;    // previous file size
	private File                         file;
	private Throwable                    exception;
	
	/**
	 * Only stores its arguments and looks up the team file table; no network or file work happens
	 * until the task is executed.
	 */
	public DownloadTask(Context context,TeamFileModel teamFileModel,DownloadTaskListener listener)
			throws MalformedURLException {
		teamFileTable=TableFactory.getInstance().getTeamFileTable(context);
		this.context=context;
		this.teamFileModel = teamFileModel;
		this.listener = listener;
	}

	public int getDownloadPercent() {
		return progress;
	}

	public TeamFileModel getTeamFileModel() {
		return teamFileModel;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadSpeed() {
		return networkSpeed;
	}

	@Override
	protected void onPreExecute() {
		totalSize   = 0;
		progress    = 0;
		previousFileSize = 0;
		if(listener!=null){
			listener.preDownload();
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		long result = 0;
		try {
			// A stored size of 0 means unknown, so the size is fetched and persisted. HttpEntity
			// reports -1 when Content-Length is absent, and that -1 is stored as well.
			totalSize=teamFileModel.getFileSize();
			if(totalSize==0){
				totalSize = getNetworkFileSize(teamFileModel.getFilePath());
				teamFileModel.setFileSize(totalSize);
				teamFileTable.update(teamFileModel);
			}
			previousFileSize = teamFileModel.getCompleteSize(); // if it was downloaded previously, update with that size
			// Example: 512000 bytes saved of 2048000 publishes 25 before any new byte is read.
			if (totalSize > 0)
				publishProgress((int) (((previousFileSize * 100) / totalSize)));
			if (interrupt)
				return result;
			// When the size is known and saved bytes already reach it, nothing is fetched and the
			// known size is returned.
			if (previousFileSize < totalSize || totalSize == -1)
				result += download();
			else
				result = teamFileModel.getFileSize(); //previously downloaded
		} catch (Exception e) {
			// Any exception returns null; onPostExecute then sees the stored exception and reports
			// ERROR_UNKONW.
			if (client != null) {
				client.close();
			}
			exception = e;
			errStausCode = ERROR_UNKONW;
			return null;
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// this.progress starts at 0, so a first value of 1 is ignored. Going from 10, a value of
		// 11 is skipped and 12 is stored.
		if (progress[0] - this.progress > 1) { // update only if has two or more percent
			this.progress = progress[0];
			if(listener!=null && !interrupt){
				listener.updateProcess(this);
			}
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		// An interrupted run reports errorDownload only if an error code was set, so a plain
		// cancel reports nothing. An exception reports errorDownload; otherwise finishDownload runs.
		if (interrupt) {
			if(errStausCode != ERROR_NONE && listener!=null){
				listener.errorDownload(errStausCode);
			}
		} else if (exception != null) {
			Log.v(null, "Download failed.", exception);
			if(listener!=null){
				listener.errorDownload(errStausCode);
			}
		} else {
			if(listener!=null){
				listener.finishDownload(this);
			}
		}

	}
	
	
	
	@Override
	public void onCancelled() {
		super.onCancelled(); 
		// Setting the flag makes copy leave its loop at the next chunk and keeps onPostExecute
		// from calling finishDownload.
		interrupt=true;
	}

	/**
	 * Sends a full GET only to read Content-Length. On failure it returns 0 and records the
	 * exception and ERROR_UNKONW without throwing, so doInBackground carries on and onPostExecute
	 * reports the error.
	 */
	private long getNetworkFileSize(String fileURL) {
		long result = 0;
		try {
			client = AndroidHttpClient.newInstance("DownloadTask");
			HttpGet getRequest = new HttpGet(fileURL);
			HttpResponse response = client.execute(getRequest);
			result =  response.getEntity().getContentLength();
			client.close();
		} catch (Exception e) {
			if (client != null) {
				client.close();
			}
			exception = e;
			errStausCode = ERROR_UNKONW;
		}
		return result;

	}

	private long download() throws Exception{
		FileUtils.createSDDir("/seekliving/file/");
		// resolveInside rejects file names whose canonical path leaves the download folder.
		file = resolveInside(new File(Tools.SD_PATH+"/seekliving/file/"), teamFileModel.getFileName());
		/*
		 * 1) Defines the HTTP Request 
		 * 2) Executes the request 
		 * 3) Receives the response as an InputStream Holds a reference to an InputStream used to read content from a message
		 */
		HttpGet getRequest = new HttpGet(teamFileModel.getFilePath());
		client = AndroidHttpClient.newInstance("DownloadTask");
		HttpResponse response = client.execute(getRequest);
		long availableSize = 0;
		// Resume case: a partial file shorter than the known size gets a Range header starting at
		// its length. Example: 307200 bytes on disk sends "bytes=307200-", and availableSize
		// records those bytes for the completeness check.
		if (file.length() > 0 && teamFileModel.getFileSize() > 0 && teamFileModel.getFileSize() > file.length()) { // resume download
			getRequest.addHeader("Range", "bytes=" + (file.length()) + "-");
			availableSize = file.length();
			response = client.execute(getRequest);
		} else if (file.exists() && teamFileModel.getCompleteSize() == file.length() && teamFileModel.getCompleteSize() >0) {
			Log.v(null, "Output file already exists. Skipping download.");
			return 0;
		}
		
		long availableStorageSize = getAvailableStorage();
		// Compares the bytes still needed with free space. Example: a 10 MB file with 4 MB on disk
		// and 5 MB free needs 6 MB, so the task stops and reports ERROR_SD_NO_MEMORY. With a size
		// of -1 the difference is negative, so this check never fires.
		if (teamFileModel.getFileSize() - file.length() > availableStorageSize ) {
			errStausCode = ERROR_SD_NO_MEMORY;
			interrupt = true;
			client.close();
			return 0;
		}
		
		try {
			// The subclass publishes progress on every write, so copy does not need to track
			// percentages.
			outputStream = new ProgressReportingRandomAccessFile(file, "rw");

		} catch (FileNotFoundException e) {
			Log.v(null, "OutputStream Error");
		}

		InputStream inputStream = null;
		try {
			inputStream = response.getEntity().getContent();
		} catch (IOException e) {
			errStausCode = ERROR_UNKONW;
			client.close();
			return 0;
		}

		int count = copy(inputStream, outputStream);
		
		// The result is accepted when bytes already on disk plus bytes read equal the size, when
		// the size is unknown (-1), or when the run was interrupted. Example: size 1000 with 300
		// on disk and 700 read passes. Any other total throws, and doInBackground turns that into
		// ERROR_UNKONW.
		if ((count + availableSize == teamFileModel.getFileSize()) || teamFileModel.getFileSize() == -1 || interrupt) {
			if (count > 0) {
				// The complete size is stored only when bytes arrived, so an interrupted run with
				// nothing read keeps its earlier value.
				teamFileModel.setCompleteSize(count + availableSize);
				teamFileTable.update(teamFileModel);
			}
			outputStream.close();
			client.close();
			client = null;
			Log.v(null, "Download completed successfully.");
		} else {
			throw new IOException("Download incomplete: " + count + " != " + teamFileModel.getCompleteSize());
		}
		return count;
	}
	
	/**
	 * Joins dir and name and compares canonical paths against dir plus a separator. A name such as
	 * "../x" resolves outside the folder and throws IOException.
	 */
	private static File resolveInside(File dir, String name) throws IOException {
		File target = new File(dir, name);
		String base = dir.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}
	
	/**
	 * Returns the number of bytes written during this call only. Both streams are closed in
	 * finally; close failures set ERROR_UNKONW and are logged but not rethrown.
	 */
	public int copy(InputStream input, RandomAccessFile out) throws Exception, IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
		Log.v(null, "length" + out.length());
		
		int count = 0, n = 0;
		long errorBlockTimePreviousTime = -1;
		long startTime = System.currentTimeMillis();
		// Seeking to the end makes new bytes append after any partial data kept from an earlier
		// run.
		out.seek(out.length());
		try {
			while (!interrupt) {
				n = in.read(buffer, 0, BUFFER_SIZE);
				if (n == -1) {
					break;
				}
				out.write(buffer, 0, n);
				count += n;
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 0) {
					// Bytes per second since this copy began. Example: 81920 bytes in 2000 ms
					// gives 40960.
					networkSpeed = count * 1000L / elapsed;
				}
				// Connectivity is checked after every chunk, so a dropped network ends the loop
				// within one read.
				if(!isOnline()){
					interrupt = true;
					errStausCode = ERROR_BLOCK_INTERNET;
					break;
				}
				//间隔30秒网络质量太差
				if(networkSpeed==0 && errorBlockTimePreviousTime>0){
					if(System.currentTimeMillis() - errorBlockTimePreviousTime > TIME_OUT){
						errStausCode = ERROR_BLOCK_INTERNET;
						interrupt = true;
					}
				}else if(networkSpeed==0){
					errorBlockTimePreviousTime = System.currentTimeMillis();
				}else{
					errorBlockTimePreviousTime = -1;
				}
			}
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				errStausCode = ERROR_UNKONW;
				Log.e(null, e.getMessage(), e);
			}
			try {
				in.close();
			} catch (IOException e) {
				errStausCode = ERROR_UNKONW;
				Log.e(null, e.getMessage(), e);
			}
		}
		return count;
	}
	
	/**
	 * Free bytes on external storage, computed as available blocks times block size in long to
	 * avoid int overflow. Example: 1000 blocks of 4096 bytes gives 4096000. If StatFs throws, it
	 * returns 0.
	 */
	public static long getAvailableStorage() {
		String storageDirectory = null;
		storageDirectory = Environment.getExternalStorageDirectory().toString();
		Log.v(null, "getAvailableStorage. storageDirectory : " + storageDirectory);
		long avaliableSize = 0;
		try {
			StatFs stat = new StatFs(storageDirectory);
			avaliableSize = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
			Log.v(null, "getAvailableStorage. avaliableSize : " + avaliableSize);
		} catch (RuntimeException ex) {
			Log.e(null, "getAvailableStorage - exception. return 0");
			avaliableSize = 0;
		}
		return avaliableSize;
	}
	
	/**
	 * Progress is published only when totalSize is positive, so a download of unknown size (-1)
	 * reports no percent.
	 */
	private final class ProgressReportingRandomAccessFile extends
			RandomAccessFile {

		public ProgressReportingRandomAccessFile(File file, String mode)
				throws FileNotFoundException {
			super(file, mode);
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			super.write(buffer, offset, count);
			if (totalSize > 0) {
				previousFileSize += count;
				publishProgress((int) ((previousFileSize * 100) / totalSize));
			}
		}

	}
	
	/**
	 * Returns true only when an active network exists and is connected or connecting; it returns
	 * false when there is none or when lookup throws.
	 */
	private boolean isOnline() {         
	    boolean result = false;
	    try {  
	    	ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    	NetworkInfo wifiNetwork = connMgr.getActiveNetworkInfo();
	    	if(wifiNetwork != null) {
	    	   result = wifiNetwork.isConnectedOrConnecting();
	    	}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return result;
	}

}
