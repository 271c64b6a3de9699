package com.bravira.biometricpassportsdk.plugins.zf10;

public final class R
{
    private R()
    {
        // Restrict the construcor, as the class only holds resource classes.
    }

    public static final class string
    {
        private string()
        {
            // Restrict the construcor, as the class only holds strings.
        }

        public static int app_name = 0;
    }
}
