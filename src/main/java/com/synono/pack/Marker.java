package com.synono.pack;

public class Marker {}
