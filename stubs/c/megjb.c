/* Stand-in for the billing SDK's native library megjb (not rebuilt): empty, so that
   System.loadLibrary("megjb") loads a real library. */
