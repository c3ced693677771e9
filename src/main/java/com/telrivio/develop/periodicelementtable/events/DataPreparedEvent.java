package com.telrivio.develop.periodicelementtable.events;

/**
 * Posted on the main thread once ElementData has finished loading; it carries no state.
 */
public class DataPreparedEvent {
}
