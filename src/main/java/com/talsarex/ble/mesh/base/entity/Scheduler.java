/*
 * Models one Scheduler Register entry and converts it between fields and its 10-byte wire form.
 * toBytes packs ten fields into one 64-bit value written little-endian and appends the 16-bit
 * scene number; fromBytes undoes this. Builder sets fields one by one and returns its single
 * Scheduler. Register gives read access to the time fields and lets only action change.
 */
package com.talsarex.ble.mesh.base.entity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One entry of the Scheduler Register: index (4 bits), year (7), month (12), day (5), hour (5),
 * minute (6), second (6), day of week (7), action (4), transition time (8), scene (16), packed
 * from the lowest bit into 10 bytes.
 */
public class Scheduler {
    /**
     * Only 4 bits go on the wire, and toBytes drops any higher bits.
     */
    private byte index;
    private Register register = new Register();

    public byte getIndex() {
        return index;
    }

    public Register getRegister() {
        return register;
    }

    public byte[] toBytes() {
        Register r = register;
        // The widths add up to 4+7+12+5+5+6+6+7+4+8 = 64 bits, so transTime fills the top byte
        // exactly. Each value is masked to its width first, so it cannot spill into a neighbour:
        // hour 0x25 is sent as 0x05. Example: index 1, hour 8, rest 0 gives 1 | 8 << 28 =
        // 0x80000001.
        long bits = (index & 0xFL)
                | (r.year & 0x7FL) << 4
                | (r.month & 0xFFFL) << 11
                | (r.day & 0x1FL) << 23
                | (r.hour & 0x1FL) << 28
                | (r.minute & 0x3FL) << 33
                | (r.second & 0x3FL) << 39
                | (r.week & 0x7FL) << 45
                | (r.action & 0xFL) << 52
                | (r.transTime & 0xFFL) << 56;
        // The 8 packed bytes come first, with the lowest bits in byte 0, then the scene number low
        // byte first.
        return ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(bits).putShort((short) r.sceneId).array();
    }

    public static Scheduler fromBytes(byte[] data) {
        // Needs at least 10 bytes, since ByteBuffer throws BufferUnderflowException on fewer.
        // Extra bytes are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        long bits = buffer.getLong();
        Scheduler scheduler = new Scheduler();
        scheduler.index = (byte) (bits & 0xF);
        Register r = scheduler.register;
        // The unsigned shift keeps transTime's top bit from spreading as a sign. The shift binds
        // tighter than &, so each line reads as (bits >>> n) & mask.
        r.year = bits >>> 4 & 0x7F;
        r.month = bits >>> 11 & 0xFFF;
        r.day = bits >>> 23 & 0x1F;
        r.hour = bits >>> 28 & 0x1F;
        r.minute = bits >>> 33 & 0x3F;
        r.second = bits >>> 39 & 0x3F;
        r.week = bits >>> 45 & 0x7F;
        r.action = bits >>> 52 & 0xF;
        r.transTime = bits >>> 56 & 0xFF;
        // Masked so that a scene number above 0x7FFF stays positive.
        r.sceneId = buffer.getShort() & 0xFFFF;
        return scheduler;
    }

    /**
     * Time and action of the entry. year counts from 2000; month and week are bit masks (bit 0
     * January / Monday); 0x64 years, 0 day, 0x3C minutes/seconds and 0x18 hours mean "any".
     */
    public static class Register {
        private long year;
        private long month;
        private long day;
        private long hour;
        private long minute;
        private long second;
        private long week;
        /** 0 off, 1 on, 2 scene recall, 15 none */
        private long action;
        private long transTime;
        private long sceneId;

        public long getYear() {
            return year;
        }

        public long getMonth() {
            return month;
        }

        public long getDay() {
            return day;
        }

        public long getHour() {
            return hour;
        }

        public long getMinute() {
            return minute;
        }

        public long getSecond() {
            return second;
        }

        public long getWeek() {
            return week;
        }

        public long getAction() {
            return action;
        }

        public void setAction(long action) {
            this.action = action;
        }
    }

    public static class Builder {
        /**
         * Every setter writes into this one object, so build returns the same instance each time.
         * Setter calls made after build change a Scheduler already handed out.
         */
        private final Scheduler scheduler = new Scheduler();

        public Builder setIndex(byte index) {
            scheduler.index = index;
            return this;
        }

        public Builder setYear(byte year) {
            // & 0xFF reads the byte as 0..255, so (byte) 0x80 becomes 128, and toBytes then keeps
            // only the field's width. The other setters work the same way; for example,
            // setWeek((byte) 0x7F) sets all seven day bits.
            scheduler.register.year = year & 0xFF;
            return this;
        }

        public Builder setMonth(short month) {
            scheduler.register.month = month & 0xFFFF;
            return this;
        }

        public Builder setDay(byte day) {
            scheduler.register.day = day & 0xFF;
            return this;
        }

        public Builder setHour(byte hour) {
            scheduler.register.hour = hour & 0xFF;
            return this;
        }

        public Builder setMinute(byte minute) {
            scheduler.register.minute = minute & 0xFF;
            return this;
        }

        public Builder setSecond(byte second) {
            scheduler.register.second = second & 0xFF;
            return this;
        }

        public Builder setWeek(byte week) {
            scheduler.register.week = week & 0xFF;
            return this;
        }

        public Builder setAction(byte action) {
            scheduler.register.action = action & 0xFF;
            return this;
        }

        public Scheduler build() {
            return scheduler;
        }
    }
}
