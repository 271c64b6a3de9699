package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.BiometricPassportException;
import com.bravira.biometricpassportsdk.BiometricPassportSdk;
import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataLivenessResult;
import com.bravira.biometricpassportsdk.structs.DataLivenessInfo;
import com.bravira.biometricpassportsdk.wrapped.LivenessInfo;
import com.sun.jna.Pointer;

/**
 * Wraps a native liveness callback result and copies its per-finger entries into one LivenessInfo
 * per finger, in native array order.
 */
public class LivenessResultArgument extends EventArgument {

	private final CbDataLivenessResult livenessResult;
	private LivenessInfo[] livenessInfos;

	public LivenessResultArgument(CbDataLivenessResult livenessResult){
		super(CallbackEventDataType.FP_LIVEINFO);
		this.livenessResult = livenessResult;
		this.livenessInfos = new LivenessInfo[livenessResult.fingerCount];

		// The native structs lie back to back; their size is taken from the first one read.
		int structSize = 0;
		long offset;
		long nativeAddress = Pointer.nativeValue(livenessResult.livenessInfo);
		long address;
		Pointer next;
		DataLivenessInfo dli;
		for (int i = 0; i < livenessResult.fingerCount; ++i) {
			// On the first pass structSize is still zero, so entry 0 is read at the base address;
			// later entries sit at i times the size, e.g. 3 * 40 = 120 bytes for a 40-byte struct.
			offset = structSize * i;
			address = nativeAddress + offset;
			next = new Pointer(address);
			dli = new DataLivenessInfo(next);
			this.livenessInfos[i] = new LivenessInfo(dli);
			// The size is taken only after a struct is built, which is why it lags one step behind
			// the offset.
			structSize = dli.size();
		}
	}

	public long getReturnCode() {
		return livenessResult.returnCode.longValue();
	}

	public double getLivenessScoreMean() {
		return livenessResult.livenessScoreMean;
	}

	public double getLivenessScoreMin() {
		return livenessResult.livenessScoreMin;
	}

	public LivenessInfo[] getLivenessInfos() {
		return this.livenessInfos;
	}

	/**
	 * Returns null when the error lookup throws, so callers must handle a missing description.
	 */
	public String getReturnCodeDescription() {
		try {
			return BiometricPassportSdk.getErrorDescription(livenessResult.returnCode);
		} catch (BiometricPassportException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(with " + livenessInfos.length + " args, mean=" + getLivenessScoreMean() + ")";
	}
}
