/*
 * Runs one HTTP request on an AsyncTask and hands the body text to a ResultListener. start stores
 * the listener, POST body and a zeroed retry count, then executes; doInBackground passes the URL
 * to requestWithRetry, which sends through sendRequest and reads the reply with readStream. The
 * outcome reaches deliverResult, or onCancelled if the task was cancelled, and the listener is
 * cleared after either, so it is called at most once.
 */
package com.aldelix.jumpw.network;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.aldelix.jumpw.listener.ResultListener;

public class HttpRequestTask extends AsyncTask
{
    /**
     * Set by start and set to null after the first callback, so any later callback does nothing.
     */
    private ResultListener listener;

    private Context        context;

    private boolean        usePost;

    /**
     * Counts attempts in requestWithRetry; start resets it to zero before executing.
     */
    private int            retryCount;

    private String         postBody;
    
    public HttpRequestTask(Context context)
    {
    	this.context = context;
    }

    private static HttpResponse executeGet(Context context, String url) throws IOException
    {
        // Only spaces are escaped; every other character in the URL is sent as given.
        url = url.replaceAll(" ", "%20");
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams params = httpClient.getParams();

        // At most 15 seconds to connect and 20 seconds between reads; a timeout raises an
        // IOException, which requestWithRetry counts as a failed attempt.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        // With redirects off, a 3xx reply is returned as is; its status is below 400, so
        // requestWithRetry accepts whatever body it carries and stops retrying.
        HttpClientParams.setRedirecting(params, false);
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpGet.setHeader("Charset", HTTP.UTF_8);
        
        return httpClient.execute(httpGet);

    }

    private static HttpResponse executePost(Context context, String url, String body) throws IOException
    {
        boolean hasBody = (body != null);
        url = url.replaceAll(" ", "%20");
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams params = httpClient.getParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpClientParams.setRedirecting(params, false);
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.setHeader("Charset", HTTP.UTF_8);
        // A null postBody sends the POST with no entity at all.
        if (hasBody)
        {
            StringEntity entity = new StringEntity(body, HTTP.UTF_8);
            entity.setContentType("text/json");
            httpPost.setEntity(entity);
        }
        return httpClient.execute(httpPost);
    }

    private HttpResponse sendRequest(Context context, String url) throws IOException
    {
        // usePost, set to true by start, picks the method; postBody is not used for GET.
        if (usePost)
        {
            return executePost(context, url, postBody);
        }
        else
        {
            return executeGet(context, url);
        }
    }

    // Tries the request up to three times until a response body is read.
    protected String requestWithRetry(String... args)
    {
        String url = null;
        HttpResponse response = null;
        String content = null;
        // Any non-null body ends the loop, including an empty string. An exception, a null
        // response, an error status (400 and above), a missing entity or stream, or a body that
        // fails partway leads to another attempt, with three attempts at most.
        while (content == null && retryCount < 3)
        {
            // Checked before each attempt, so a cancel between retries returns null without
            // sending again.
            if (isCancelled())
            {
                content = null;
                break;
            }

            // Every caught type is an IOException subclass and is only logged, so network failures
            // fall through to the retry count; other exceptions are not caught here and leave the
            // task.
            try
            {
                // Only the first argument is used; an empty array throws an exception that the
                // catches below do not handle.
                url = args[0];
                response = sendRequest(context, url);
                // A cancel during the request skips reading; the next pass then stops at the check
                // above.
                if ((response != null) && !isCancelled())
                {
                    int statusCode = response.getStatusLine().getStatusCode();

                    HttpEntity resEntity = response.getEntity();

                    if (resEntity != null)
                    {
                        InputStream in = resEntity.getContent();
                        if (in != null)
                        {
                            content = readStream(in);
                        }
                    }
                    // The error page is read to the end, which frees the connection, and dropped.
                    if (statusCode >= 400)
                    {
                        content = null;
                    }

                }
            }
            catch (SSLHandshakeException sslE)
            {
                sslE.printStackTrace();
            }
            catch (UnsupportedEncodingException ex)
            {
                ex.printStackTrace();
            }
            catch (ClientProtocolException ex)
            {
                ex.printStackTrace();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            // Counted after every attempt, successful or not; with the limit of 3, attempts run at
            // counts 0, 1 and 2.
            retryCount += 1;
        }
        // Null when all three attempts failed or the task was cancelled.
        return content;
    }

    private static String readStream(InputStream inputStream)
    {
        // No charset is given, so the platform default charset decodes the bytes.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try
        {
            while ((line = reader.readLine()) != null)
            {
                // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
                stringBuilder.append(line);
            }
        }
        catch (IOException e)
        {
            // On a read error the text read so far is incomplete, so null is returned.
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Close the InputStream
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    public void start(ResultListener listener, String message, String url)
    {
        this.listener = listener;
        usePost = true;
        retryCount = 0;
        postBody = message;
        // AsyncTask allows one execute per instance, so calling start a second time on the same
        // task throws.
        this.execute(new String[] { url });
    }

    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        // Skipped when cancelled or when the listener was already used; after three failed
        // attempts result is null and onSuccess still receives it.
        if ((listener != null) && !isCancelled())
        {
            listener.onSuccess(result);
            listener = null;
        }
    }

    @Override
    protected Object doInBackground(Object[] args)
    {
    	// The cast holds because start passes a String[] as the whole params array.
    	return requestWithRetry((String[]) args);
    }

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// AsyncTask calls this instead of onPostExecute after a cancel, so the listener gets one
		// of the two callbacks, not both.
		if (listener != null) {
			listener.onCancelled();
			listener = null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}
    
}
