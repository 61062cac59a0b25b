/*
 * Holds twenty-two string constants, each produced by passing two byte arrays to
 * StringDecryptor.decrypt. All are computed once, in declaration order, when the class is first
 * initialised, and are then read through the static fields. An exception thrown inside decrypt
 * during that step would surface as an ExceptionInInitializerError at the first use of the class,
 * not at the line that reads the constant.
 */
package com.synono.pack;

/**
 * 字符串常量表
 */
public final class StringConstants2 {

    /**
     * Static final, but not a compile-time constant because its value is a method result, so other
     * classes read the field at run time rather than having it inlined.
     */
    public static final String StringConstant01 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant02 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant03 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant04 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant05 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant06 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant07 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant08 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant09 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant10 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant11 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant12 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant13 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant14 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant15 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant16 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant17 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant18 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant19 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant20 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant21 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });

    public static final String StringConstant22 = StringDecryptor.decrypt(
            new byte[] {  }, new byte[] {  });
}
