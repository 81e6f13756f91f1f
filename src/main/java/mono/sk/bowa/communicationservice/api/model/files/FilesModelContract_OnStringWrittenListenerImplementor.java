/*
 * Acts as a Java listener for writing a string to a file, with three outcomes: the file already
 * exists, writing failed, or the string was written. Each public method forwards with no arguments
 * to its native counterpart. The static block registers these three native methods with the Mono
 * Android runtime before any instance exists, and the constructor activates the matching managed
 * peer.
 */
package mono.sk.bowa.communicationservice.api.model.files;

public class FilesModelContract_OnStringWrittenListenerImplementor
	implements
		mono.android.IGCUserPeer,
		sk.solnevik.communicationservice.api.model.files.FilesModelContract.OnStringWrittenListener
{
	public static final String __md_methods;
	static {
		// Three entries, one per native method, each with signature ()V because none of the
		// callbacks takes arguments or returns a value.
		__md_methods = 
			"n_fileExists:()V:GetFileExistsHandler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnStringWrittenListenerInvoker, Wrap.Devices.Pegas\n" +
			"n_stringWritingError:()V:GetStringWritingErrorHandler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnStringWrittenListenerInvoker, Wrap.Devices.Pegas\n" +
			"n_stringWritten:()V:GetStringWrittenHandler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnStringWrittenListenerInvoker, Wrap.Devices.Pegas\n" +
			"";
		mono.android.Runtime.register ("SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnStringWrittenListenerImplementor, Wrap.Devices.Pegas", FilesModelContract_OnStringWrittenListenerImplementor.class, __md_methods);
	}

	public FilesModelContract_OnStringWrittenListenerImplementor ()
	{
		super ();
		if (getClass () == FilesModelContract_OnStringWrittenListenerImplementor.class)
			mono.android.TypeManager.Activate ("SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnStringWrittenListenerImplementor, Wrap.Devices.Pegas", "", this, new java.lang.Object[] {  });
	}

	public void fileExists ()
	{
		n_fileExists ();
	}

	private native void n_fileExists ();


	public void stringWritingError ()
	{
		n_stringWritingError ();
	}

	private native void n_stringWritingError ();


	public void stringWritten ()
	{
		n_stringWritten ();
	}

	private native void n_stringWritten ();

	/**
	 * Created lazily on the first added reference, so clearing before anything is added does
	 * nothing, and clear empties the list but keeps it for reuse.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
