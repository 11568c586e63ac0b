// Stand-in for the outside login library (sign-in is not rebuilt): the signatures of a sign-in.
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
	public byte[] _userPasswdSig;
	public byte[] _userStSig;
	public byte[] _userStWebSig;
	public byte[] _lsKey;
}
