/*
 * Each instance hands out increasing 64-bit IDs from its own timestamp and sequence state, which
 * the synchronized nextId guards.
 */
package com.velsaro.util.uuid;

/**
 * 有序唯一ID生成（雪花算法）：41位毫秒时间戳、5位数据中心、5位机器、12位序列
 */
public class UniqueOrderGenerate {

	private static final long EPOCH = 1577836800000L;

	private static final long SEQUENCE_MASK = 0xFFF;

	private final long workerId;

	private final long datacenterId;

	private long sequence = 0L;

	private long lastTimestamp = -1L;

	public UniqueOrderGenerate(long workerId, long datacenterId) {
		// Only the low 5 bits are kept, so 33 becomes 1.
		this.workerId = workerId & 0x1F;
		this.datacenterId = datacenterId & 0x1F;
	}

	/**
	 * 下一个ID；同一毫秒内序列用尽或时钟回拨时，沿用上次的时间继续递增
	 */
	public synchronized long nextId() {
		long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
		if (timestamp == lastTimestamp) {
			sequence = (sequence + 1) & SEQUENCE_MASK;
			// After sequence 4095, the next call in the same millisecond wraps the sequence to 0
			// and moves one millisecond ahead.
			if (sequence == 0) {
				timestamp++;
			}
		} else {
			sequence = 0L;
		}
		lastTimestamp = timestamp;
		// With datacenter 1, worker 2 and sequence 3, the low 22 bits are 131072 + 8192 + 3 =
		// 139267.
		return ((timestamp - EPOCH) << 22) | (datacenterId << 17) | (workerId << 12) | sequence;
	}
}
