/*
 * Handles one accepted server connection. While the channel is active it stays registered in
 * NettyServer.channels, so broadcasts reach it. Inbound bytes are copied into a per-connection
 * ring buffer. After each read batch the bytes are queued as a timestamped line for the socket
 * output area, shown as hex or as UTF-8 text depending on the receive checkbox.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.RingBufferHigh;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.nio.charset.StandardCharsets;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NettyServerHandler extends ChannelInboundHandlerAdapter{
    private Logger log = LogManager.getLogger(NettyServerHandler.class);
    private RingBufferHigh bufferData= new RingBufferHigh();
	public NettyServerHandler() {
	}
    @Override
    public void channelActive(ChannelHandlerContext ctx)  throws  Exception  {
        log.debug("client " + ctx.channel().remoteAddress() + " Online");
        // Without this, NettyServer.sendData would not reach this client; the removal in
        // channelInactive keeps closed channels out of later broadcasts.
        NettyServer.channels.add(ctx.channel());
    }
    @Override
    public void channelInactive(ChannelHandlerContext ctx)  throws  Exception  {
        log.debug("client " + ctx.channel().remoteAddress() + " Offline");
        NettyServer.channels.remove(ctx.channel());
    }
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg)throws Exception {
        ByteBuf result = (ByteBuf)msg;
        try {
	        // The ByteBuf is released in finally because it is consumed here and not forwarded
	        // down the pipeline.
	        byte[] con = new byte[result.readableBytes()];
	        result.readBytes(con);
	        bufferData.put(con);
        }finally {
            result.release();
        }
	}
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
	    log.debug("channelReadComplete Size="+bufferData.getSize()+" Capacity="+bufferData.getCapacity());
	    // Skipped when the batch added nothing, so no empty lines are queued.
	    if(bufferData.getSize()>0) {
	    	OutputLog outputLog =new OutputLog().setIsLine(true).setIsShowTime(true).setTextArea(Model_Debug.mock_socket_outputArea);
			if(Model_Debug.mock_hexShow_receive.isSelected()) {
				outputLog.setData(BytesUtil.bytes2HexStr(bufferData.getAll()));
			}
		    else {
		    	outputLog.setData(new String(bufferData.getAll(), StandardCharsets.UTF_8));
		    }
			OutputLogQueue.getInstance().addDebugLog(outputLog);
		    ctx.flush();
	    } 
	}
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Channel channel = ctx.channel();
        // Only logs the cause; the exception is not passed on to later handlers.
        log.error("client " + channel.remoteAddress() + " Exception:" , cause);
	}
}
