package com.meltalix.googleadlibrary.exception;

/**
 * 初始化异常
 */
public class InitException extends RuntimeException {
    /**
     * 初始化异常
     *
     * @param error 初始化错误
     */
    public InitException(String error) {
        // Unchecked, so getInstance callers need not declare it.
        super(error);
    }

}
