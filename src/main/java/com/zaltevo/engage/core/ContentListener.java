package com.zaltevo.engage.core;

public interface ContentListener {}
