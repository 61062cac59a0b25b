package com.synono.pack;

public enum PriorityLevel {
    DEFAULT
}
