package com.bravira.biometricpassportsdk.wrapped.arguments;

import com.bravira.biometricpassportsdk.enums.CallbackEventDataType;
import com.bravira.biometricpassportsdk.structs.CbDataRollInfo;

/**
 * Exposes only the return code of a native roll-info callback result.
 */
public class RollInfoArgument  extends EventArgument {

	private final CbDataRollInfo rollInfo;

	public RollInfoArgument(CbDataRollInfo rollInfo){
		super(CallbackEventDataType.FP_ROLLINFO);
		this.rollInfo = rollInfo;
	}

	public long getReturnCode() {
		return  rollInfo.returnCode.longValue();
	}
}
